/*
 * Withdrawal account settings. On creation it requests the user info, and its two rows open the
 * Alipay or WeChat wallet screens with request code 2. The weixinBound flag decides whether the
 * WeChat row opens the binding screen or only shows a toast. A result with code 16 sets that flag
 * and the nickname label here, and both are package-visible to other classes in this package.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class TakeMAcSetActivity extends WebBridgeActivity implements View.OnClickListener {

	private RelativeLayout alipayLayout, weixinLayout;

	TextView alipayAccountText, weixinAccountText;
	/**
	 * Both start false; once weixinBound is true, the WeChat row no longer opens WXWalletActivity.
	 */
	boolean alipayBound, weixinBound;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_m_account);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setTitle(R.string.take_money_account);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		bindViews();
		initData();
	}

	private void bindViews() {
		alipayLayout = (RelativeLayout) findViewById(R.id.rl_alipay_account);
		weixinLayout = (RelativeLayout) findViewById(R.id.rl_weixin_account);
		alipayAccountText = (TextView) findViewById(R.id.tv_alipay_account);
		weixinAccountText = (TextView) findViewById(R.id.tv_weixin_account);
		alipayLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
	}

	private void initData() {
		requestAccountInfo(super.getToken());
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.rl_alipay_account) {
			// The Alipay row opens its screen whether or not alipayBound is set.
			startActivityForResult(new Intent(TakeMAcSetActivity.this, AliWalletActivity.class), 2);
		} else if (viewId == R.id.rl_weixin_account) {
			if (weixinBound) {
				showToastRes(R.string.have_bind_tis);
			} else {
				startActivityForResult(new Intent(TakeMAcSetActivity.this, WXWalletActivity.class), 2);
			}
		}
	}

	private void requestAccountInfo(String token) {
		super.showProgressDialog();
		UserInfoResponseListener mResponseListener = new UserInfoResponseListener(
				TakeMAcSetActivity.this);
		JSONObject jo = super.apiService.getUserInfo(token);
		super.requestManager.send(jo, mResponseListener, super.defaultErrorListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 16 carries the WeChat nickname in intent_value_wx_name; the label and flag
		// are updated before the parent sees the result.
		if (resultCode == 16) {
			String wxNickname = data.getStringExtra("intent_value_wx_name");
			weixinAccountText.setText(wxNickname);
			weixinBound = true;
		}
		// Runs for every result, including code 16.
		super.onActivityResult(requestCode, resultCode, data);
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
