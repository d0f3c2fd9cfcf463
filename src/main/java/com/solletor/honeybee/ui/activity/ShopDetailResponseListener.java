/*
 * Fills ShopManagerActivity from the shop detail reply: the name, description and image URL are
 * kept on the activity and shown in its title, introduction and header image, or errmsg is
 * toasted.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.ShopDetailEntity;
import com.solletor.honeybee.ui.c.Logger;
import com.solletor.util.StringUtils;

import org.json.JSONObject;

/**
 * The web request response listener for get shop detail
 */
class ShopDetailResponseListener implements Response.Listener<JSONObject> {

    final ShopManagerActivity activity;
    /**
     * When true, a non-empty image URL is also sent in an "action_set_img" broadcast under the
     * extra "intent_shop_img"; when false, the image is only shown here.
     */
    final boolean broadcastImage;

    ShopDetailResponseListener(final ShopManagerActivity activity,
                               final boolean broadcast) {
        this.activity = activity;
        this.broadcastImage = broadcast;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(response.toString());
        activity.exitProgressDialog();
        final ShopDetailEntity shopDetailResponse = activity.gsonParser
                .fromJson(response.toString(), ShopDetailEntity.class);
        if (shopDetailResponse.getErrcode() == 0) {
            activity.shopName = shopDetailResponse.getData().getShop_name();
            activity.shopIntroduce = shopDetailResponse.getData()
                    .getShop_description();
            activity.shopHeadUrl = shopDetailResponse.getData().getShop_img_url();
            // An empty URL falls back to the pic_shop drawable and skips both the broadcast and
            // the image request, whatever broadcastImage is.
            if (StringUtils.isEmpty(activity.shopHeadUrl)) {
                activity.headImage.setImageResource(R.drawable.pic_shop);
            } else {
                if (broadcastImage) {
                    final Intent imageIntent = new Intent("action_set_img");
                    imageIntent.putExtra("intent_shop_img", activity.shopHeadUrl);
                    activity.sendBroadcast(imageIntent);
                }
                // The header image is loaded from the URL through requestManager, after any
                // broadcast has been sent.
                activity.requestManager.
                        displayImage(activity.shopHeadUrl, activity.headImage);
            }
            // The title and introduction are set in both image branches.
            activity.titleText.setText(activity.shopName);
            activity.introduceText.setText(activity.shopIntroduce);
        } else {
            activity.showToast(shopDetailResponse.getErrmsg());
        }
    }
}
