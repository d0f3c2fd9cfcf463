/*
 * Reads the shop detail reply: on errcode 0 it copies the name, description and image URL into
 * ShopFragment's fields and shows the name as the toolbar title; any other code changes nothing.
 */
package com.solletor.honeybee.ui.fragment;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.ShopDetailEntity;

import org.json.JSONObject;

class ShopDetailListener implements Response.Listener<JSONObject> {

    final ShopFragment fragment;

    ShopDetailListener(ShopFragment shopFragment) {
        this.fragment = shopFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        ShopDetailEntity entity = fragment.gsonParser.fromJson(response.toString(), ShopDetailEntity.class);
        if (entity.getErrcode() == 0) {
            fragment.shopName = entity.getData().getShop_name();
            fragment.shopIntro = entity.getData().getShop_description();
            fragment.shopImage = entity.getData().getShop_img_url();
            fragment.toolbar.setTitle(fragment.shopName);
        }
    }
}
