/*
 * Resets a forgotten password: the user enters phone, verification code and new password, and can
 * toggle the password field between hidden and plain. Get-code requests go through the inherited
 * requestValidateCode with scene findpwd once PhoneValidator accepts the phone. Submit first
 * rejects any empty field, then checks the phone, then sends buildFindPsw through requestManager
 * with FindPswListener, which gets this activity.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.solletor.util.PhoneValidator;
import com.solletor.util.StringUtils;
import com.solletor.util.ToastUtil;
import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 找回密码
 * 
 */
public class FindPswActivity extends ValidateCodeActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private EditText phoneEdit;
	private EditText verCodeEdit;
	private Button getVerCodeButton;
	private Button submitButton;
	private EditText newPswEdit;
	private CheckBox showPswCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_psw);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.find_psw);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initViews();
		initData();
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.et_phone_num);
		verCodeEdit = (EditText) findViewById(R.id.et_ver_code);
		getVerCodeButton = (Button) findViewById(R.id.btn_get_ver_code);
		submitButton = (Button) findViewById(R.id.btn_submit);
		newPswEdit = (EditText) findViewById(R.id.et_new_psw);
		showPswCheck = (CheckBox) findViewById(R.id.cb_show_psw);

		showPswCheck.setOnCheckedChangeListener(this);
		submitButton.setOnClickListener(this);
		getVerCodeButton.setOnClickListener(this);
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit: {
			String phone = phoneEdit.getText().toString();
			String verCode = verCodeEdit.getText().toString();
			String newPsw = newPswEdit.getText().toString();
			// All three fields are checked before the phone format, so an empty phone gets the
			// not-null toast rather than the phone-format one.
			if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(verCode)
					|| StringUtils.isEmpty(newPsw)) {
				showToastRes(R.string.input_can_not_null);
				return;
			}
			if (PhoneValidator.isValidPhone(phone)) {
				requestFindPsw(phone, verCode, newPsw);
			} else {
				// Uses please_input_correct_phone for 3000 ms, a different string from the
				// please_input_correct_phone_num toast in the get-code branch.
				exitProgressDialog();
				ToastUtil.showToast(this, R.string.please_input_correct_phone, 3000);
			}
		}
			break;
		case R.id.btn_get_ver_code:
			String mobile = phoneEdit.getText().toString();
			if (PhoneValidator.isValidPhone(mobile)) {
				// Same phone check as submit, but here an invalid number only shows a toast; the
				// button and field go to the helper along with the phone.
				requestValidateCode("", mobile, "findpwd", "1",
						getVerCodeButton, phoneEdit);
			} else {
				showToastRes(R.string.please_input_correct_phone_num);
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked shows the password: HideReturnsTransformationMethod only hides line breaks,
		// while PasswordTransformationMethod masks each character.
		if (isChecked) {
			newPswEdit.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			newPswEdit.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}

	private void requestFindPsw(String phone, String verCode, String newPsw) {
		// Shows a progress dialog, then sends the body built from the three inputs with
		// FindPswListener for success and defaultErrorListener for failure.
		showProgressDialog();
		FindPswListener listener = new FindPswListener(this);
		JSONObject jsonObject = apiService.buildFindPsw(phone, verCode, newPsw);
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
