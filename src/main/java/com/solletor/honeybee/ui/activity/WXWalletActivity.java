/*
 * Binds a WeChat account for withdrawals. initData creates and registers the WeChat API, keeps it
 * in the static wxApi, and registers WXWalletReceiver for the action_wx_code and
 * action_wx_login_cancel broadcasts until onDestroy. The code button stores the typed phone in
 * phoneNumber and requests a validation code. The bind button checks that WeChat is available and
 * that the fields are filled and valid, then calls bindWeixin, whose reply goes to
 * WXLoginResponseListener. requestWeChatPayInfo sends a code with WXBindResponseListener and, like
 * the package-visible wxCode, can be reached from other classes in this package.
 */
package com.solletor.honeybee.ui.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solletor.util.PhoneValidator;
import com.solletor.util.StringUtils;
import com.solletor.util.ToastUtil;
import com.solletor.honeybee.R;
import com.solletor.honeybee.ui.c.WeChatUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXWalletActivity extends ValidateCodeActivity implements View.OnClickListener {

	/**
	 * Static, so code outside this activity reaches the instance made by the latest initData
	 * through the class.
	 */
	public static IWXAPI wxApi;

	private EditText phoneInput;
	private EditText verCodeInput;
	private Button verCodeButton;
	private Button weixinBindButton;

	private String phoneNumber;
	String wxCode;

	/**
	 * Created with the field, so the same receiver object is registered in initData and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver wxReceiver = new WXWalletReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weixin_wallet);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setTitle(R.string.set_weixin_wallet);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		bindViews();
		initData();
	}

	private void bindViews() {
		phoneInput = (EditText) findViewById(R.id.et_phone_num);
		verCodeInput = (EditText) findViewById(R.id.et_ver_code);
		verCodeButton = (Button) findViewById(R.id.btn_get_ver_code);
		weixinBindButton = (Button) findViewById(R.id.btn_weixin_get_root);
		weixinBindButton.setOnClickListener(this);
		verCodeButton.setOnClickListener(this);
	}

	private void initData() {
		phoneInput.setText(super.getSavedPhone());
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		wxApi.registerApp("YOUR_WX_APP_ID");
		registerWxReceiver();
	}

	private void registerWxReceiver() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("action_wx_code");
		iFilter.addAction("action_wx_login_cancel");
		// Registered during onCreate and unregistered in onDestroy, so the receiver covers the
		// activity's whole life.
		this.registerReceiver(wxReceiver, iFilter);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_weixin_get_root) {
			if (!WeChatUtil.isWeChatAvailable(this, wxApi)) {
				showToastRes(R.string.weixin_not_install);
			} else {
				String phoneStr = phoneInput.getText().toString();
				String verCode = verCodeInput.getText().toString();
				// Both fields must be non-empty before the phone format is checked.
				if (StringUtils.isEmpty(phoneStr) || StringUtils.isEmpty(verCode)) {
					showToastRes(R.string.input_can_not_null);
				} else {
					if (!PhoneValidator.isValidPhone(phoneStr)) {
						ToastUtil.showToast(this, R.string.please_input_correct_phone, 3000);
					} else {
						// Sends phoneNumber as stored by the last code request, not phoneStr read above.
						bindWeixin(super.getToken(), phoneNumber, "public", verCode);
					}
				}
			}
		} else if (viewId == R.id.btn_get_ver_code) {

			// Kept because the bind request later sends this value; until a code has been
			// requested, phoneNumber is still null.
			phoneNumber = phoneInput.getText().toString();
			if (!PhoneValidator.isValidPhone(phoneNumber)) {
				showToastRes(R.string.please_input_correct_phone_num);
			} else {
				// Uses the public purpose, the same type string that bindWeixin is given.
				super.requestValidateCode("", phoneNumber, "public", "1", verCodeButton, phoneInput);
			}

		}
	}

	public void bindWeixin(String token, String phone, String type, String smsCode) {
		super.showProgressDialog();
		WXLoginResponseListener mResponseListener = new WXLoginResponseListener(this);
		JSONObject jo = super.apiService.bindWeChat(token, phone, type, smsCode);
		super.requestManager.send(jo, mResponseListener, super.defaultErrorListener);
	}

	final void requestWeChatPayInfo(String token, String code) {
		super.showProgressDialog();
		WXBindResponseListener mResponseListener = new WXBindResponseListener(this);
		JSONObject jo = super.apiService.getWeChatPayInfo(token, code);
		super.requestManager.send(jo, mResponseListener, super.defaultErrorListener);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before the parent's onDestroy, pairing with the registration in initData.
		this.unregisterReceiver(wxReceiver);
		super.onDestroy();
	}
}
