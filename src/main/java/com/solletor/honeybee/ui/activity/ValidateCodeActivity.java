/*
 * Base screen for requesting SMS verification codes and running the resend countdown.
 * requestValidateCode shows a progress dialog and sends the request with a SendCodeListener, which
 * on success stores the button and input here and starts a CountdownThread. The thread posts a
 * tick message about once a second to CountdownHandler, which updates the button label on the main
 * thread, then a final message that enables the controls again and resets the counter.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.solletor.honeybee.R;

import org.json.JSONObject;

public class ValidateCodeActivity extends WebBridgeActivity {

	private final int countdownTotal = 59;
	private int countdown = countdownTotal;
	/** 随按钮一起启用或禁用的输入框 */
	EditText mobileEdit;
	/** 获取验证码的按钮 */
	Button sendButton;

	private Handler handler = new CountdownHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void requestValidateCode(String token, String phone,
			String smsType, String identify, Button sendBtn, EditText mobileEdit) {

		showProgressDialog();

		Response.Listener<JSONObject> listener = new SendCodeListener(this, mobileEdit, sendBtn);
		JSONObject json = apiService.sendSmsCode(token, phone, smsType,
				identify);
		requestManager.send(json, listener, defaultErrorListener);
	}

	class CountdownThread extends Thread {
		@Override
		public void run() {
			// Starting at 59, the loop runs 59 times, sending message 0 before each decrement;
			// message 1 follows once countdown reaches 0.
			while (countdown > 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(0);
				countdown--;
			}
			// 重新获取验证码
			handler.sendEmptyMessage(1);
		}
	}

	private class CountdownHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String time = String.format("%ds", countdown);
				sendButton.setText(time + getString(R.string.after_resend));
				break;
			case 1:
				// 设置当前按钮可用
				setValidateButtonState(mobileEdit, sendButton, true);
				sendButton.setText(R.string.get_validate_code);
				// Resetting to 59 here lets the next CountdownThread run a full countdown, since
				// the thread itself leaves the counter at 0.
				countdown = countdownTotal;
				break;
			}
		}
	}

	protected void setValidateButtonState(EditText mobileEdit, Button sendBtn,
			boolean isEnabled) {
		sendBtn.setEnabled(isEnabled);
		// 输入框状态与按钮一致
		if (mobileEdit != null) {
			mobileEdit.setEnabled(isEnabled);
		}
		if (isEnabled) {
			sendBtn.setBackgroundResource(R.drawable.btn_comm_no_corners_selector);
		} else {
			sendBtn.setBackgroundResource(R.drawable.btn_comm_no_corners_disable_selector);
		}
	}

}
