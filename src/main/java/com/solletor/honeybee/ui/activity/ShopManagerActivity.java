/*
 * Shop management hub. On creation it requests the shop details, and its three rows open the name,
 * introduction and head-picture editors, each with request code 2. Results are told apart by
 * resultCode rather than requestCode: 80 and 96 carry the new name or introduction in the extras
 * and update the labels directly, while 128 triggers a fresh shop info request with broadcast set.
 * shopName and shopIntroduce hold the starting text passed to the editors. The options menu adds a
 * preview that opens a web page for this shop's pid.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solletor.util.UrlUtils;
import com.solletor.honeybee.R;
import com.solletor.honeybee.ui.c.Logger;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class ShopManagerActivity extends WebBridgeActivity implements View.OnClickListener {

	private RelativeLayout nameLayout, introduceLayout, headLayout;

	TextView titleText, introduceText;
	ImageView headImage;

	/**
	 * Starting text handed to the editor screens; onActivityResult updates them when an editor
	 * returns a new value.
	 */
	String shopName, shopIntroduce, shopHeadUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_manager);
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
		getSupportActionBar().setTitle(R.string.shop_manager);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		bindViews();
		initData();
	}

	private void bindViews() {
		nameLayout = (RelativeLayout) findViewById(R.id.rl_shop_name);
		introduceLayout = (RelativeLayout) findViewById(R.id.rl_shop_introduce);
		headLayout = (RelativeLayout) findViewById(R.id.rl_shop_head);
		titleText = (TextView) findViewById(R.id.tv_shop_title);
		introduceText = (TextView) findViewById(R.id.tv_shop_introduce);
		headImage = (ImageView) findViewById(R.id.iv_shop_head);
		nameLayout.setOnClickListener(this);
		introduceLayout.setOnClickListener(this);
		headLayout.setOnClickListener(this);
	}

	private void initData() {
		requestShopInfo(super.getToken(), false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.shop_manager_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		int itemId = item.getItemId();
		if (itemId == R.id.menu_item_preview) {
			// The preview address gets a pid= query holding the pid stored for the saved phone
			// number.
			String url = UrlUtils.appendQuery("https://m.shop-site.example/site/index.html", "pid=" + userTokenStore.getPid(super.getSavedPhone()));
			super.openWebPage(getString(R.string.preview), url);
			handled = true;
		} else {
			// Items other than preview go to the parent's handler, and its result is returned.
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.rl_shop_name) {
			Intent intent = new Intent(ShopManagerActivity.this, SetShopNameActivity.class);
			intent.putExtra("intent_shop_name", shopName);
			// All three editors share request code 2, so onActivityResult tells them apart by
			// resultCode.
			startActivityForResult(intent, 2);
		} else if (viewId == R.id.rl_shop_introduce) {
			Intent intent = new Intent(ShopManagerActivity.this, SetShopIntroduceActivity.class);
			intent.putExtra("intent_shop_introduce", shopIntroduce);
			startActivityForResult(intent, 2);
		} else if (viewId == R.id.rl_shop_head) {
			Intent intent = new Intent(ShopManagerActivity.this, UploadPicActivity.class);
			// This extra makes UploadPicActivity send the cropped picture as the shop head image
			// rather than as a refund picture.
			intent.putExtra("intent_come_from", "come_from_shop_img");
			startActivityForResult(intent, 2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A missing Intent in the 80 or 96 case leaves the current label and field as they are.
		if (resultCode == 80) {
			if (data != null) {
				shopName = data.getStringExtra("intent_shop_name");
				titleText.setText(shopName);
			}
		} else if (resultCode == 96) {
			if (data != null) {
				shopIntroduce = data.getStringExtra("intent_shop_introduce");
				introduceText.setText(shopIntroduce);
			}
		} else if (resultCode == 128) { // from shop head image
			Logger.log("get pic from...");
			// No picture comes back in the Intent, so the shop info is fetched again, with
			// broadcast passed as true.
			requestShopInfo(super.getToken(), true);
		} else {
			// Any result code other than 80, 96 and 128 is handed to the parent.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void requestShopInfo(String token, boolean broadcast) {
		super.showProgressDialog();
		// The broadcast flag is only forwarded to ShopDetailResponseListener: the first load
		// passes false and the head-image return passes true.
		ShopDetailResponseListener mResponseListener = new ShopDetailResponseListener(ShopManagerActivity.this, broadcast);
		JSONObject jo = super.apiService.getShopInfo(token);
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
