/*
 * Handles a successful Volley reply for the account screen: it parses the JSON with the activity's
 * Gson parser into a UserInfoEntity, closes the activity's progress dialog, and shows the returned
 * real name only when errcode is 0.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.UserInfoEntity;

import org.json.JSONObject;

class AccountInfoListener implements Response.Listener<JSONObject> {

	final AccountSettingActivity activity;

	AccountInfoListener(AccountSettingActivity accountSettingActivity) {
		this.activity = accountSettingActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		UserInfoEntity entity = activity.gsonParser.fromJson(response.toString(), UserInfoEntity.class);
		activity.exitProgressDialog();
		if (entity.getErrcode() == 0) {
			activity.realNameText.setText(entity.getData().getReal_name());
		}
	}
}
