/*
 * Opens a web page in the inherited webView from intent extras and links its JavaScript to
 * activity results and the back key. The page URL is the template itself when it starts with http
 * or file; otherwise it is appConfig.getUrl(153) plus the template, and param is appended as a
 * query when not empty. Result 32 reloads that URL, 144 passes an uploaded image's file id and
 * path to the page's uploadImage, 145 calls bridge.callback, and other codes go to the superclass.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solletor.util.UrlUtils;
import com.solletor.honeybee.R;
import com.solletor.honeybee.ui.c.Logger;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * 一般Web页面的处理
 * 
 */
public class ComWebActivity extends WebViewActivity {
	/**
	 * Set from the is_back extra; when true, the back key is handed to the page instead of closing
	 * the activity.
	 */
	private boolean isBackEnabled = false;
	private String pageUrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String template = intent.getStringExtra("template");
		String param = intent.getStringExtra("param");
		String showActionBar = intent.getStringExtra("show_actionbar");
		String isBack = intent.getStringExtra("is_back");

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

		// A show_actionbar value of 1 hides the toolbar. Any other value, including a missing one,
		// shows it with the title extra and an up arrow.
		if ("1".equals(showActionBar)) {
			toolbar.setVisibility(View.GONE);
		} else {
			setSupportActionBar(toolbar);
			getSupportActionBar().setTitle(title);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		isBackEnabled = "1".equals(isBack);

		if (template.startsWith("http") || template.startsWith("file")) {
			pageUrl = template;
			if (!"".equals(param)) {
				pageUrl = UrlUtils.appendQuery(pageUrl, param);
			}
		} else {
			// Example: template pay.html and param id=5 give appConfig.getUrl(153) + pay.html, and
			// then UrlUtils.appendQuery adds id=5.
			pageUrl = appConfig.getUrl(153) + template;
			if (!"".equals(param)) {
				pageUrl = UrlUtils.appendQuery(pageUrl, param);
			}
		}
		loadPage(pageUrl);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 32) {
			Logger.log("reload");
			webView.loadUrl(pageUrl);
		} else if (resultCode == 144) {
			String imgPath = data
					.getStringExtra("intent_img_path");
			String fileId = data.getStringExtra("intent_file_id");
			// JSONObject.quote wraps each value in double quotes and escapes it, so a path
			// containing quotes or backslashes still forms a valid JavaScript object literal.
			String url = "javascript:uploadImage({file_id:" + JSONObject.quote(fileId)
					+ ",img_path:" + JSONObject.quote(imgPath) + "})";
			webView.evaluateJs(url);
		} else if (resultCode == 145) {
			handleCallBack();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		if (isBackEnabled) {
			// The typeof guard keeps pages without a bridge object from throwing; the activity
			// itself does not close here.
			webView
					.evaluateJs("javascript:typeof(bridge)=='object'&&bridge.backbutton()");
		} else {
			super.onBackPressed();
		}
	}

	private void handleCallBack() {
		webView.evaluateJs("javascript:typeof(bridge)=='object'&&bridge.callback()");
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
