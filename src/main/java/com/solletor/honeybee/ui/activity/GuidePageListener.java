/*
 * Keeps the guide screen's dot group in step with its ViewPager: on each scroll callback it checks
 * the radio id stored at the current page index, so checkedIds needs an entry for every page.
 */
package com.solletor.honeybee.ui.activity;

import android.support.v4.view.ViewPager;

class GuidePageListener implements ViewPager.OnPageChangeListener {

	final GuideActivity activity;
	final int[] checkedIds;

	GuidePageListener(GuideActivity activity, int[] checkedIds) {
		this.activity = activity;
		this.checkedIds = checkedIds;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		activity.dotGroup.check(checkedIds[position]);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
	}
}
