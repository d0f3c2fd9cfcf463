/*
 * Handles the WeChat pay-info reply for WebBridgeActivity. On errcode 0 the whole entity goes to
 * startWeChatPay, which also closes the progress dialog. Any other errcode toasts the errmsg and
 * closes the dialog here, so both paths end with it dismissed.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.util.ToastUtil;
import com.solletor.honeybee.response_entity.WeChatPayInfoEntity;

import org.json.JSONObject;

class WeChatPayListener implements Response.Listener<JSONObject> {
    private final WebBridgeActivity activity;

    WeChatPayListener(WebBridgeActivity webBridgeActivity) {
        activity = webBridgeActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        WeChatPayInfoEntity weChatPayInfoRes = activity.gsonParser.fromJson(
                response.toString(), WeChatPayInfoEntity.class);
        if (weChatPayInfoRes.getErrcode() == 0) {
            activity.startWeChatPay(weChatPayInfoRes);
        } else {
            ToastUtil.showToast(activity, weChatPayInfoRes.getErrmsg(), 1000);
            activity.exitProgressDialog();
        }
    }
}
