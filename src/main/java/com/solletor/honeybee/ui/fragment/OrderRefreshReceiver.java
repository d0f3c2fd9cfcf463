/*
 * Receiver that reloads an OrderFragment's page by calling its onRefresh when the order refresh
 * broadcast arrives.
 */
package com.solletor.honeybee.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderRefreshReceiver extends BroadcastReceiver {
    final OrderFragment fragment;

    OrderRefreshReceiver(OrderFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared with the one action OrderFragment registers for.
        if (intent.getAction().equals("action_refresh_order_page")) {
            fragment.onRefresh();
        }
    }
}
