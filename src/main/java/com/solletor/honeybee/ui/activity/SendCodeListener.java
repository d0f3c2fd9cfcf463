/*
 * Handles the reply to a verification-code SMS request from ValidateCodeActivity. On errcode 0 it
 * disables the button and input, hands both to the activity and starts the countdown thread, whose
 * final message enables them again; on failure it enables them at once. In both cases the server's
 * errmsg is shown through ToastUtil.
 */
package com.solletor.honeybee.ui.activity;

import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.solletor.util.ToastUtil;
import com.solletor.honeybee.response_entity.BaseEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class SendCodeListener implements Response.Listener<JSONObject> {

	final ValidateCodeActivity activity;
	final EditText mobileEdit;
	final Button sendButton;

	SendCodeListener(ValidateCodeActivity activity, EditText mobileEdit,
			Button sendButton) {
		this.activity = activity;
		this.mobileEdit = mobileEdit;
		this.sendButton = sendButton;
	}

	@Override
	public void onResponse(JSONObject response) {
		String responseString = response.toString();
		Logger.log(responseString);
		BaseEntity entity = activity.gsonParser.fromJson(
				responseString, BaseEntity.class);
		activity.exitProgressDialog();
		if (entity.getErrcode() == 0) {
			// 验证码发送成功，直接按钮倒计时。
			activity.setValidateButtonState(mobileEdit, sendButton, false);
			if (mobileEdit != null) {
				// A null input keeps the earlier mobileEdit, which the countdown's final message
				// re-enables.
				activity.mobileEdit = mobileEdit;
			}
			// These activity fields must be set before the thread starts, because CountdownHandler
			// relabels sendButton on every tick and enables mobileEdit and sendButton at the end.
			activity.sendButton = sendButton;
			activity.new CountdownThread().start();
		} else {
			// 验证码发送失败，按钮可用
			activity.setValidateButtonState(mobileEdit, sendButton, true);
		}
		ToastUtil.showToast(activity, entity.getErrmsg(), 1000);
	}
}
