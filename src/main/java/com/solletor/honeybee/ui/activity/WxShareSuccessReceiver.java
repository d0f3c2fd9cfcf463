/*
 * Broadcast receiver for MyShareActivity that, on the "action_wx_share_success" action, reports
 * the share through requestShareLink with the same arguments as ShareSnsPostListener, but only
 * when goodsId is set; other actions are ignored.
 */
package com.solletor.honeybee.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WxShareSuccessReceiver extends BroadcastReceiver {

    final MyShareActivity activity;

    WxShareSuccessReceiver(final MyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals("action_wx_share_success")) {
            if (activity.goodsId != null) {
                activity.requestShareLink(activity.getToken(), "1", activity.goodsId,
                        activity.shareTitle, activity.targetUrl, activity.shareChannel,
                        activity.timestamp);

            }
        }
    }
}
