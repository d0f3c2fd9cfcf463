/*
 * Receiver that applies shop broadcasts to a ShopFragment. Title, intro and image extras are
 * stored in the fragment's fields, and the title also goes to its toolbar. A balance-refresh
 * action reloads the balance. Each action has its own independent check.
 */
package com.solletor.honeybee.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShopActionReceiver extends BroadcastReceiver {
    final ShopFragment fragment;

    ShopActionReceiver(ShopFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("action_set_title")) {
            String shopName = intent.getStringExtra("intent_shop_name");
            // The name updates the toolbar and is kept for the share menu.
            fragment.toolbar.setTitle(shopName);
            fragment.shopName = shopName;
        }
        if (action.equals("action_set_introduce")) {
            String shopIntroduce = intent.getStringExtra("intent_shop_introduce");
            fragment.shopIntro = shopIntroduce;
        }
        if (action.equals("action_set_img")) {
            String shopImg = intent.getStringExtra("intent_shop_img");
            fragment.shopImage = shopImg;
        }
        if (action.equals("action_refresh_can_take_money")) {
            // The token is read from the host when the broadcast arrives, not cached here.
            String token = fragment.homeActivity.getToken();
            fragment.loadBalance(token);
        }
    }
}
