/*
 * Simple web page screen: it inflates a layout holding a CusWebView inside a pull-to-refresh
 * container, and a subclass or caller supplies the address through loadPage, which keeps it for
 * later reloads. Pull-to-refresh and the JavaScript-callable refreshPage both reload that stored
 * url.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.JavascriptInterface;

import com.solletor.honeybee.R;
import com.solletor.honeybee.ui.view.CusSwipeRefreshLayout;
import com.solletor.honeybee.ui.view.CusWebView;

/**
 * 简单的加载网页用
 * 
 */
public class WebViewActivity extends WebBridgeActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	protected CusWebView webView;
	protected CusSwipeRefreshLayout swipeRefresh;
	protected String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_com_web);
		initViews();
		initData();
	}

	private void initViews() {
		webView = (CusWebView) findViewById(R.id.webview);
		swipeRefresh = (CusSwipeRefreshLayout) findViewById(R.id.swipe_container);

		swipeRefresh.setOnRefreshListener(this);

	}

	private void initData() {

	}

	@Override
	public void onRefresh() {
		webView.loadUrl(url);
		// The spinner is turned off right after loadUrl is called, not when the page finishes
		// loading.
		swipeRefresh.setRefreshing(false);
	}

	public void loadPage(String url) {
		this.url = url;
		webView.load(this, this.url, swipeRefresh);
	}

	@Override
	@JavascriptInterface
	public void refreshPage() {
		webView.loadUrl(url);
	}
}
