/*
 * Sets up the Alipay wallet screen: the phone field is prefilled with the saved phone, one button
 * asks for a verification code, and another sends the pay-one-penny validation request. The code
 * request goes through the inherited requestValidateCode only after PhoneValidator accepts the
 * typed number; otherwise a toast asks for a correct one. The payment request is built by
 * apiService from the token alone and sent with AliValidateResponseListener.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solletor.util.PhoneValidator;
import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 设置钱包
 */
public class AliWalletActivity extends ValidateCodeActivity implements
		View.OnClickListener {
	private EditText phoneEdit;
	private EditText verCodeEdit;
	private Button getVerCodeButton;
	private Button payOnePennyButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay_wallet);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.set_alipay_wallet);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initViews();
		initData();
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.et_phone_num);
		verCodeEdit = (EditText) findViewById(R.id.et_ver_code);
		getVerCodeButton = (Button) findViewById(R.id.btn_get_ver_code);
		payOnePennyButton = (Button) findViewById(R.id.btn_pay_one_penny);

		payOnePennyButton.setOnClickListener(this);
		getVerCodeButton.setOnClickListener(this);
	}

	private void initData() {
		// Only a prefill: the code request reads the field's current text, not getSavedPhone().
		phoneEdit.setText(getSavedPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pay_one_penny:
			// Sends only the token; the typed phone and verification code are not part of this
			// request.
			requestPayOnePenny(getToken());
			break;
		case R.id.btn_get_ver_code:
			String mobile = phoneEdit.getText().toString();
			if (PhoneValidator.isValidPhone(mobile)) {
				// Same call shape as FindPswActivity, differing only in the scene string: public
				// here, findpwd there.
				requestValidateCode("", mobile, "public", "1",
						getVerCodeButton, phoneEdit);
			} else {
				showToastRes(R.string.please_input_correct_phone_num);
			}
			break;
		}
	}

	/**
	 * 支付一分钱
	 * 
	 * @param token
	 */
	private void requestPayOnePenny(String token) {
		showProgressDialog();
		AliValidateResponseListener listener = new AliValidateResponseListener(
				this);
		JSONObject jsonObject = apiService.buildAliValidate(token);
		requestManager.send(jsonObject, listener, defaultErrorListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
