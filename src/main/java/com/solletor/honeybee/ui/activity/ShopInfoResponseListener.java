/*
 * Decides where MainActivity goes after fetching shop info: errcode 0 opens HomeActivity, any
 * other code opens CreateShopActivity, and MainActivity finishes in both cases so it leaves the
 * back stack. Only errcode is read from the parsed reply.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.ShopDetailEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

/**
 * The web request response listener for get shop info
 */
class ShopInfoResponseListener implements Response.Listener<JSONObject> {

    final MainActivity activity;

    ShopInfoResponseListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(response.toString());
        final ShopDetailEntity shopInfoResponse = activity.gsonParser
                .fromJson(response.toString(), ShopDetailEntity.class);
        if (shopInfoResponse.getErrcode() == 0) {
            activity.startActivity(
                    new Intent(activity, HomeActivity.class));
        } else {
            activity.startActivity(
                    new Intent(activity, CreateShopActivity.class));
        }
        activity.finish();
    }
}
