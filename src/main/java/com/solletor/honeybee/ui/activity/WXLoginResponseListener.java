/*
 * First step of WeChat binding in WXWalletActivity. When the server replies with errcode 0, a
 * progress dialog is shown again and a WeChat auth request with scope snsapi_userinfo is sent
 * through the activity's static wxApi. Otherwise the errmsg is toasted.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.BaseEntity;
import com.solletor.honeybee.ui.c.Logger;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.json.JSONObject;

class WXLoginResponseListener implements Response.Listener<JSONObject> {
    private final WXWalletActivity activity;

    WXLoginResponseListener(WXWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.log(response.toString());
        BaseEntity baseEntity = activity.gsonParser.fromJson(response.toString(), BaseEntity.class);
        activity.exitProgressDialog();
        if (baseEntity.getErrcode() == 0) {
            // The dialog is reopened right after closing so it stays up during the auth step;
            // WXWalletReceiver closes it on the code or cancel broadcast.
            activity.showProgressDialog();
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "carjob_wx_login";
            WXWalletActivity.wxApi.sendReq(req);
        } else {
            activity.showToast(baseEntity.getErrmsg());
        }
    }
}
