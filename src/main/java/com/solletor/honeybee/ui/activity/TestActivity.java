/*
 * Test screen with one button whose clicks go to a WebViewClickListener holding this activity; the
 * toolbar title is the literal text test, and initData does nothing.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

public class TestActivity extends WebBridgeActivity {

	private Button testButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setTitle("test");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		bindViews();
		initData();
	}

	private void bindViews() {
		testButton = (Button) findViewById(R.id.btn_test);
		// The click behaviour lives in the listener, not in this class.
		testButton.setOnClickListener(new WebViewClickListener(this));
	}

	private void initData() {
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
