/*
 * Withdrawal request screen. On creation it fetches the allowed amount range and the balance,
 * prefills the saved phone and sets the withdrawal type to "2". PayTypeCheckListener receives this
 * activity and listens to the radio group. Both the SMS-code button and the submit button first
 * run checkAmount against minAmount and maxAmount, so no code is requested for an amount outside
 * the range. Submitting sends the token, type, typed amount and SMS code, and
 * ApplyResponseListener handles the reply.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solletor.util.PhoneValidator;
import com.solletor.util.StringUtils;
import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class TakeMApplyActivity extends ValidateCodeActivity implements View.OnClickListener {

	/**
	 * Package-visible and set to "2" in initData; submission is blocked while it is empty.
	 */
	String withdrawType;

	private EditText amountInput;
	private Button submitButton;
	private RadioGroup typeGroup;
	private EditText phoneInput;
	private EditText verCodeInput;
	private Button verCodeButton;

	TextView availableText, scopeText;
	/**
	 * Inclusive bounds for checkAmount. This class never assigns them, so they stay 0 unless other
	 * code in the package sets them, and with both at 0 only an amount of 0 passes.
	 */
	int minAmount, maxAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_money);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setTitle(R.string.take_money);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		bindViews();
		initData();
	}

	private void bindViews() {
		scopeText = (TextView) findViewById(R.id.tv_take_m_scope);
		availableText = (TextView) findViewById(R.id.tv_money_can_take);
		amountInput = (EditText) findViewById(R.id.et_take_money);
		submitButton = (Button) findViewById(R.id.btn_take_money_now);
		typeGroup = (RadioGroup) findViewById(R.id.rg_take_money_type);
		phoneInput = (EditText) findViewById(R.id.et_phone_num);
		verCodeInput = (EditText) findViewById(R.id.et_ver_code);
		verCodeButton = (Button) findViewById(R.id.btn_get_ver_code);
		submitButton.setOnClickListener(this);
		verCodeButton.setOnClickListener(this);
	}

	private void initData() {
		// The config request opens no progress dialog, unlike the balance request after it; both
		// are sent at once and may reply in either order.
		requestWithdrawConfig(super.getToken());
		requestBalance(super.getToken());
		phoneInput.setText(super.getSavedPhone());
		withdrawType = "2";
		typeGroup.setOnCheckedChangeListener(new PayTypeCheckListener(this));
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_take_money_now) {
			if (checkAmount()) {
				String verCode = verCodeInput.getText().toString();
				String amount = amountInput.getText().toString();
				if (StringUtils.isEmpty(withdrawType) || StringUtils.isEmpty(verCode)) {
					showToastRes(R.string.input_can_not_null);
				} else {
					submitWithdraw(super.getToken(), withdrawType, amount, verCode);
				}
			}
		} else if (viewId == R.id.btn_get_ver_code) {
			if (checkAmount()) {
				String phoneStr = phoneInput.getText().toString();
				if (!PhoneValidator.isValidPhone(phoneStr)) {
					showToastRes(R.string.please_input_correct_phone_num);
				} else {
					// The code is requested for the withdraw purpose and sent to the number typed
					// in the field, which may differ from the saved phone.
					super.requestValidateCode("", phoneStr, "withdraw", "1", verCodeButton, phoneInput);
				}
			}
		}
	}

	/**
	 * Returns true only for a non-empty whole number within the inclusive range. With min 10 and
	 * max 500, "10" and "500" pass, while "9" and "501" show the range toast.
	 */
	private boolean checkAmount() {
		boolean checkPassed = false;
		String amountStr = amountInput.getText().toString();
		if (StringUtils.isEmpty(amountStr)) {
			showToastRes(R.string.input_can_not_null);
		} else {
			int money;
			try {
				// Integer.valueOf accepts a leading minus, so "-5" parses to -5 and is then
				// refused by the lower bound whenever min is above it.
				money = Integer.valueOf(amountStr);
			} catch (NumberFormatException e) {
				// more digits than an int holds (or no whole number): refused as above the maximum
				money = Integer.MAX_VALUE;
			}
			if (money < minAmount || money > maxAmount) {
				// The format string receives minAmount and then maxAmount, in that order.
				super.showToast(String.format(getResources().getString(R.string.please_input_take_money_num_limit), minAmount, maxAmount));
			} else {
				checkPassed = true;
			}
		}
		return checkPassed;
	}

	private void requestBalance(String token) {
		super.showProgressDialog();
		CanTakeMoneyResponseListener mResponseListener = new CanTakeMoneyResponseListener(this);
		JSONObject jo = super.apiService.getBalance(token);
		super.requestManager.send(jo, mResponseListener, super.defaultErrorListener);
	}

	private void submitWithdraw(String token, String type, String amount, String smsCode) {
		super.showProgressDialog();
		ApplyResponseListener mResponseListener = new ApplyResponseListener(this);
		// The amount is sent as the typed text, not the parsed int, so "010" passes checkAmount as
		// 10 but goes out as "010".
		JSONObject jo = super.apiService.withdraw(token, type, amount, smsCode);
		super.requestManager.send(jo, mResponseListener, super.defaultErrorListener);
	}

	private void requestWithdrawConfig(String token) {
		ScopeResponseListener mResponseListener = new ScopeResponseListener(this);
		JSONObject jo = super.apiService.getWithdrawConfig(token);
		super.requestManager.send(jo, mResponseListener, super.defaultErrorListener);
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
