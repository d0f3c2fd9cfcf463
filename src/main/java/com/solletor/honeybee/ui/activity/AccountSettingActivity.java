/*
 * Shows the account screen: the saved phone as login account, a push switch, and entries for
 * password reset and logout. On start it fills the views and sends a user-info request through
 * requestManager with AccountInfoListener, which gets this activity. Logging out, or a child
 * screen returning 64, ends this activity with result 64, the code HomeActivity's onActivityResult
 * answers by closing and opening GuideActivity. The push switch turns the push SDK on or off and
 * stores the choice per saved phone in userTokenStore.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solletor.honeybee.R;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 账户管理
 */
public class AccountSettingActivity extends WebBridgeActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Package-private, unlike the other view fields, so other classes in this package can reach
	 * it.
	 */
	TextView realNameText;
	private RelativeLayout resetPswLayout;
	private TextView loginAccountText;
	private Button logoutButton;
	private SwitchCompat pushSwitch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_setting);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.account_setting);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		initViews();
		initData();
	}

	private void initViews() {
		logoutButton = (Button) findViewById(R.id.btn_logout);
		pushSwitch = (SwitchCompat) findViewById(R.id.sc_push_msg);
		resetPswLayout = (RelativeLayout) findViewById(R.id.rl_reset_psw);
		loginAccountText = (TextView) findViewById(R.id.tv_login_account);
		realNameText = (TextView) findViewById(R.id.tv_real_name);

		resetPswLayout.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
		pushSwitch.setOnCheckedChangeListener(this);
	}

	private void initData() {
		loginAccountText.setText(getSavedPhone());
		requestUserInfo(getToken());
		// The listener was attached in initViews, so if this changes the switch's state it fires
		// onCheckedChanged. That calls the push SDK and writes the same value back to
		// userTokenStore.
		boolean pushOn = userTokenStore.isPushOn(getSavedPhone());
		pushSwitch.setChecked(pushOn);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_logout: {
			// Clears the session first, then hands result 64 to the caller before closing.
			logoutAndClear();
			setResult(64);
			finish();
		}
			break;
		case R.id.rl_reset_psw:
			// Request code 2 is not checked on return; onActivityResult reacts only to the result
			// code.
			startActivityForResult(new Intent(this, ResetPswActivity.class), 2);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.sc_push_msg: {
			if (isChecked) {
				PushManager.getInstance().turnOnPush(this);
				userTokenStore.setPushOn(getSavedPhone(), true);
			} else {
				PushManager.getInstance().turnOffPush(this);
				userTokenStore.setPushOn(getSavedPhone(), false);
			}
		}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Passes a 64 from any child screen, such as reset password, up to this activity's caller,
		// so a logout there also closes this screen.
		if (resultCode == 64) {
			setResult(64);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 获取用户信息
	 * 
	 * @param token
	 */
	private void requestUserInfo(String token) {
		// Shows a progress dialog, builds the request body with apiService, and hands it to
		// requestManager with AccountInfoListener for success and defaultErrorListener for
		// failure.
		showProgressDialog();
		AccountInfoListener listener = new AccountInfoListener(this);
		JSONObject jsonObject = apiService.getUserInfo(token);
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
