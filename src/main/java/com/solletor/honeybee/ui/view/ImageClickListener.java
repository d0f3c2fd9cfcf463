/*
 * Click listener for one banner slide that logs its position and passes it to the BannerView's
 * listener, which loadBanners sets before any slide exists.
 */
package com.solletor.honeybee.ui.view;

import android.view.View;

import com.solletor.honeybee.ui.c.Logger;

class ImageClickListener implements View.OnClickListener {

    final BannerView.BannerPagerAdapter adapter;
    final int position;

    ImageClickListener(BannerView.BannerPagerAdapter bannerPagerAdapter, int index) {
        this.adapter = bannerPagerAdapter;
        this.position = index;
    }

    @Override
    public void onClick(View v) {
        Logger.log(position + "");
        adapter.bannerView.listener.onBannerClick(position);
    }
}
