/*
 * Shows the first-run guide: three image pages in a ViewPager with a matching row of dot radio
 * buttons, plus buttons that open LoginActivity and RegisterActivity. A receiver for
 * action_login_success is registered in onCreate and removed in onDestroy. It therefore listens
 * for the whole life of this activity, including while login or register is in front.
 */
package com.solletor.honeybee.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.solletor.honeybee.R;
import com.solletor.honeybee.ui.adapter.GuidePagerAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 引导页
 */
public class GuideActivity extends WebBridgeActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private Button loginButton;
	private Button registerButton;
	/**
	 * Package-private, unlike the buttons, so other classes in this package can reach it.
	 */
	RadioGroup dotGroup;
	/**
	 * Created along with the field, before onCreate; this same instance must be passed to
	 * unregisterReceiver.
	 */
	private BroadcastReceiver loginSuccessReceiver = new LoginSuccessReceiver(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		initViews();
		initPages();
		registerLoginReceiver();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_pager);
		dotGroup = (RadioGroup) findViewById(R.id.rb_dot);

		loginButton = (Button) findViewById(R.id.btn_login);
		registerButton = (Button) findViewById(R.id.btn_register);

		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	private void initPages() {
		// Page images and dot ids line up by index: page 0 uses guide_1 and rb_guide_1, and so on.
		// Adding a page means adding to both arrays.
		int[] resIds = new int[] { R.drawable.guide_1, R.drawable.guide_2,
				R.drawable.guide_3 };
		GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this, resIds);
		viewPager.setAdapter(pagerAdapter);
		int[] dotIds = new int[] { R.id.rb_guide_1, R.id.rb_guide_2,
				R.id.rb_guide_3 };
		viewPager.addOnPageChangeListener(new GuidePageListener(this, dotIds));
	}

	private void registerLoginReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_login_success");
		// Registered at runtime, so it exists only while this activity lives; onDestroy must
		// unregister this same instance.
		registerReceiver(loginSuccessReceiver, intentFilter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivity(loginIntent);
			break;
		case R.id.btn_register:
			Intent registerIntent = new Intent(this, RegisterActivity.class);
			startActivity(registerIntent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginSuccessReceiver);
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
