/*
 * Handles the server reply to the Alipay pay-info request sent by WebBridgeActivity. The JSON is
 * logged and parsed into AliPayInfoEntity with the activity's Gson. On errcode 0 the pay_info
 * string goes to a new PayManager; any other errcode shows the server's errmsg as a toast.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Handler;

import com.android.volley.Response;
import com.solletor.util.ToastUtil;
import com.solletor.honeybee.pay.PayManager;
import com.solletor.honeybee.response_entity.AliPayInfoEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class AliPayInfoListener implements Response.Listener<JSONObject> {
    private final WebBridgeActivity activity;
    private final Handler handler;

    AliPayInfoListener(WebBridgeActivity webBridgeActivity, Handler payResultHandler) {
        this.activity = webBridgeActivity;
        this.handler = payResultHandler;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.log(response.toString());
        AliPayInfoEntity aliPayInfoRes = activity.gsonParser.fromJson(
                response.toString(), AliPayInfoEntity.class);
        if (aliPayInfoRes.getErrcode() == 0) {
            String payInfo = aliPayInfoRes.getData().getPay_info();
            // The handler given at construction, not one made here, receives the payment outcome,
            // so the caller chooses where results are shown.
            new PayManager(activity, handler).pay(payInfo);
        } else {
            ToastUtil.showToast(activity, aliPayInfoRes.getErrmsg(), 1000);
        }
    }
}
