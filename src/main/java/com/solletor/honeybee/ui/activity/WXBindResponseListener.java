/*
 * Handles the WeChat wallet bind reply for WXWalletActivity. After the progress dialog closes,
 * errcode 0 returns the bound nickname under result code 16 and finishes; any other errcode toasts
 * the errmsg and keeps the screen open.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.WXBindEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class WXBindResponseListener implements Response.Listener<JSONObject> {
    private final WXWalletActivity activity;

    WXBindResponseListener(WXWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.log(response.toString());
        WXBindEntity wxBindEntity = activity.gsonParser.fromJson(response.toString(), WXBindEntity.class);
        activity.exitProgressDialog();
        if (wxBindEntity.getErrcode() == 0) {
            String nickname = wxBindEntity.getData().getNickname();
            Intent intent = new Intent();
            // The caller reads the nickname from the intent_value_wx_name extra.
            intent.putExtra("intent_value_wx_name", nickname);
            activity.setResult(16, intent);
            activity.finish();
        } else {
            activity.showToast(wxBindEntity.getErrmsg());
        }
    }
}
