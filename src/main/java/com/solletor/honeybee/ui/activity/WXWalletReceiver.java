/*
 * Receives WeChat login broadcasts for WXWalletActivity. action_wx_code closes the progress
 * dialog, stores the code in wxCode and requests WeChat pay info with the token and that code.
 * action_wx_login_cancel only closes the dialog, and other actions are ignored.
 */
package com.solletor.honeybee.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WXWalletReceiver extends BroadcastReceiver {
    private final WXWalletActivity activity;

    WXWalletReceiver(WXWalletActivity wxWalletActivity) {
        this.activity = wxWalletActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("action_wx_code")) {
            activity.exitProgressDialog();
            activity.wxCode = intent.getStringExtra("intent_wx_code");
            activity.requestWeChatPayInfo(activity.getToken(), activity.wxCode);
        }
        if (action.equals("action_wx_login_cancel")) {
            activity.exitProgressDialog();
        }
    }
}
