/*
 * Handles the server reply to a payment validation request for AliWalletActivity: the JSON is
 * logged, parsed into AlipayValiEntity, the progress dialog is closed, and the result is routed
 * back to the activity.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.AlipayValiEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class AliValidateResponseListener implements Response.Listener<JSONObject> {

    final AliWalletActivity activity;

    AliValidateResponseListener(final AliWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject jsonObject) {
        Logger.log(jsonObject.toString());
        final AlipayValiEntity aliValidateResponse = activity.gsonParser
                .fromJson(jsonObject.toString(), AlipayValiEntity.class);
        activity.exitProgressDialog();
        // An errcode of 0 passes the pay_info string, tagged "alipay_app_validate", to
        // handleAlipayValidate; any other code only shows errmsg as a toast.
        if (aliValidateResponse.getErrcode() == 0) {
            final String alipayInfo
                    = aliValidateResponse.getData().getPay_info();
            activity.handleAlipayValidate("alipay_app_validate",
                    alipayInfo);
        } else {
            activity.showToast(aliValidateResponse.getErrmsg());
        }
    }
}
