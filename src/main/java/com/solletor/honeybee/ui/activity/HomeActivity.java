/*
 * Hosts four fragments declared in the layout (shop, market, order and more) and switches between
 * them by hiding all and showing one. Tabs are handled by HomeTabListener, which gets this
 * activity, and selectTab lets other code jump to the market tab. Result 64 from a child closes
 * this screen and opens GuideActivity, while result 32 refreshes the visible market or order list.
 * Back must be pressed twice within two seconds to exit.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.solletor.util.ToastUtil;
import com.solletor.honeybee.R;
import com.solletor.honeybee.ui.c.Logger;
import com.solletor.honeybee.ui.fragment.BaseFragment;
import com.solletor.honeybee.ui.fragment.MarketFragment;
import com.solletor.honeybee.ui.fragment.MoreFragment;
import com.solletor.honeybee.ui.fragment.OrderFragment;
import com.solletor.honeybee.ui.fragment.ShopFragment;
import com.umeng.analytics.MobclickAgent;

/**
 * 主页，包含Fragment的处理
 */
public class HomeActivity extends WebBridgeActivity {
	/**
	 * Package-private, so classes in this package such as HomeTabListener, built with this
	 * activity, can reach them.
	 */
	MarketFragment marketFragment;
	OrderFragment orderFragment;
	MoreFragment moreFragment;
	ShopFragment shopFragment;
	private RadioGroup tabGroup;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	public static final int TAB_MARKET = 1;
	private long lastBackPressTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		fromGuide = true;
		initFragments();
		initTabs();
	}

	private void initFragments() {
		fragmentManager = getSupportFragmentManager();
		shopFragment = (ShopFragment) fragmentManager
				.findFragmentById(R.id.fragement_index);
		marketFragment = (MarketFragment) fragmentManager
				.findFragmentById(R.id.fragement_goods);
		orderFragment = (OrderFragment) fragmentManager
				.findFragmentById(R.id.fragement_order);
		moreFragment = (MoreFragment) fragmentManager
				.findFragmentById(R.id.fragement_more);
		// Shop is the start page; the first transaction hides the other three.
		showFragment(shopFragment);
	}

	private void initTabs() {
		tabGroup = (RadioGroup) findViewById(R.id.home_radio_button_group);
		tabGroup.setOnCheckedChangeListener(new HomeTabListener(this));
	}

	void showFragment(BaseFragment fragmentToShow) {
		// Hides all four, including the one to show, then shows it in the same transaction, so one
		// fragment is visible once the commit runs.
		transaction = fragmentManager.beginTransaction().hide(shopFragment)
				.hide(marketFragment).hide(orderFragment)
				.hide(moreFragment);
		transaction.show(fragmentToShow).commit();
	}
	
	public void selectTab(int type) {
		// Only TAB_MARKET is handled; any other value does nothing. Checking the radio button also
		// fires the group's change listener when the checked button changes.
		if (type == TAB_MARKET) {
			showFragment(marketFragment);
			tabGroup.check(R.id.home_tab_market);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 64 is the result AccountSettingActivity sets after logout. There is no return after
		// finish, so the 32 check below still runs but cannot match.
		if (resultCode == 64) {
			finish();
			startActivity(new Intent(this, GuideActivity.class));
		}
		if (resultCode == 32) {
			Logger.log("activity call back");
			// Refresh only reaches visible fragments. With market showing, shop is refreshed too;
			// with order showing, only order is refreshed; shop or more alone get nothing.
			if (marketFragment.isVisible()) {
				marketFragment.onRefresh();
				shopFragment.onRefresh();
			}
			if (orderFragment.isVisible()) {
				orderFragment.onRefresh();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms stores that time and shows the toast. A press at 11500
		// (1500 ≤ 2000) finishes, while one at 12500 would store a new time and show the toast
		// again.
		if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
			lastBackPressTime = System.currentTimeMillis();
			ToastUtil.showToast(this, getResources().getString(
					R.string.press_again_to_exit), 1000);
		} else {
			finish();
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
