/*
 * Shows the user's withdrawal accounts on TakeMAcSetActivity. On errcode 0 the Alipay number and
 * the WeChat nickname each set a bound flag and a text view, and the no_set string appears when a
 * value is empty. The progress dialog closes whatever the errcode. A failed reply shows no message
 * and leaves the flags as they were.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.util.StringUtils;
import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.UserInfoEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class UserInfoResponseListener implements Response.Listener<JSONObject> {
    private final TakeMAcSetActivity activity;

    UserInfoResponseListener(TakeMAcSetActivity takeMAcSetActivity) {
        this.activity = takeMAcSetActivity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.log(response.toString());
        UserInfoEntity userInfoEntity = activity.gsonParser.fromJson(response.toString(), UserInfoEntity.class);
        if (userInfoEntity.getErrcode() == 0) {
            String alipayAccount = userInfoEntity.getData().getAlipay_no();
            String weixinAccount = userInfoEntity.getData().getWeixinpay_nickname();
            // Emptiness is judged by StringUtils.isEmpty. For example, alipay_no "" gives
            // alipayBound false and the no_set text, while "acct01" gives true and is shown as is.
            if (StringUtils.isEmpty(alipayAccount)) {
                activity.alipayBound = false;
                activity.alipayAccountText.setText(activity.getString(R.string.no_set));
            } else {
                activity.alipayBound = true;
                activity.alipayAccountText.setText(alipayAccount);
            }
            if (StringUtils.isEmpty(weixinAccount)) {
                activity.weixinBound = false;
                activity.weixinAccountText.setText(activity.getString(R.string.no_set));
            } else {
                activity.weixinBound = true;
                activity.weixinAccountText.setText(weixinAccount);
            }
        }
        activity.exitProgressDialog();
    }
}
