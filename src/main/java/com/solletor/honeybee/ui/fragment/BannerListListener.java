/*
 * Handles the banner-list reply for ShopFragment. It logs the JSON and parses it with the
 * fragment's Gson parser. On errcode 0 it stores the banners and hands them to the banner view,
 * with the fragment as click listener.
 */
package com.solletor.honeybee.ui.fragment;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.ShopBinnerListEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class BannerListListener implements Response.Listener<JSONObject> {

    final ShopFragment fragment;

    BannerListListener(ShopFragment shopFragment) {
        this.fragment = shopFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.log(response.toString());
        ShopBinnerListEntity entity = fragment.gsonParser.fromJson(response.toString(), ShopBinnerListEntity.class);
        if (entity.getErrcode() == 0) {
            fragment.bannerList = entity.getData();
            // Null data still clears bannerList but leaves the current slides.
            if (fragment.bannerList != null) {
                fragment.bannerView.loadBanners(fragment.bannerList, fragment);
            }
        }
    }
}
