/*
 * Switches HomeActivity's visible fragment when a bottom tab is checked, mapping each of the four
 * tab ids to its shop, market, order or more fragment through showFragment.
 */
package com.solletor.honeybee.ui.activity;

import android.widget.RadioGroup;

import com.solletor.honeybee.R;

class HomeTabListener implements RadioGroup.OnCheckedChangeListener {

	final HomeActivity activity;

	HomeTabListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id is ignored, leaving the current fragment shown.
		if (checkedId == R.id.home_tab_shop) {
			// 显示店铺
			activity.showFragment(activity.shopFragment);
		} else if (checkedId == R.id.home_tab_market) {
			// 显示行情
			activity.showFragment(activity.marketFragment);
		} else if (checkedId == R.id.home_tab_order) {
			// 显示订单
			activity.showFragment(activity.orderFragment);
		} else if (checkedId == R.id.home_tab_more) {
			// 显示更多
			activity.showFragment(activity.moreFragment);
		}
	}
}
