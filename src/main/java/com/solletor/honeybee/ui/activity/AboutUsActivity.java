/*
 * Shows the about screen: a toolbar titled with the about-us string, a version line built from the
 * installed version name, and two clickable views. Tapping the bee image twice within 200 ms shows
 * a toast with the assets and SD card resource versions from appConfig. Tapping the service number
 * copies a string resource to the clipboard. Resume and pause are reported to Umeng analytics.
 */
package com.solletor.honeybee.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solletor.util.AppInfoUtil;
import com.solletor.util.ToastUtil;
import com.solletor.honeybee.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们
 */
public class AboutUsActivity extends WebBridgeActivity implements
		View.OnClickListener {
	/**
	 * Time in ms of the bee tap that opened the current double-tap window. It starts at 0, so the
	 * first tap can only record its time.
	 */
	private long lastBeeClickTime;
	private TextView versionInfoText;
	private TextView serverNumText;
	private ImageView beeImage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.about_us);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		initViews();
		showVersionInfo();
	}

	private void initViews() {
		versionInfoText = (TextView) findViewById(R.id.tv_version_info);
		serverNumText = (TextView) findViewById(R.id.tv_server_num);
		beeImage = (ImageView) findViewById(R.id.iv_bee);

		beeImage.setOnClickListener(this);
		serverNumText.setOnClickListener(this);
	}

	private void showVersionInfo() {
		String version = AppInfoUtil.getVersionName(this);
		// version_info is used as a format pattern whose placeholder is filled with the version
		// name.
		String versionText = String.format(getResources().getString(
				R.string.version_info), version);
		versionInfoText.setText(versionText);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_bee: {
			// 快速连击蜜蜂图标时显示资源版本
			if (System.currentTimeMillis() - lastBeeClickTime > 200) {
				lastBeeClickTime = System.currentTimeMillis();
			} else {
				showToast("assetsResVersion:" + appConfig.getAssetsResVersion() + "\nsdCardResVersion:"
						+ appConfig.getSdCardResVersion());
			}
		}
			break;
		case R.id.tv_server_num: {
			// Copies the fxkmall string resource, not the view's own text, as plain text labelled
			// content. The toast lasts 2000 ms.
			String serverNum = getString(R.string.fxkmall);
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clipData = ClipData.newPlainText(
					"content", serverNum);
			cmb.setPrimaryClip(clipData);
			ToastUtil.showToast(this, R.string.share_has_copy_to_clipboard, 2000);
		}
			break;
		}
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
