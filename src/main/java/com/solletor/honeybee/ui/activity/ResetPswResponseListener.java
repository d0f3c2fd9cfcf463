/*
 * Handles the password reset reply for ResetPswActivity: on errcode 0 the user is told to log in
 * again, login data is cleared through logoutAndClear, and the activity finishes with result code
 * 64; otherwise errmsg is toasted.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.BaseEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class ResetPswResponseListener implements Response.Listener<JSONObject> {

    final ResetPswActivity activity;

    ResetPswResponseListener(final ResetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject jsonObject) {
        Logger.log(jsonObject.toString());
        final BaseEntity pswChangeResponse = activity.gsonParser
                .fromJson(jsonObject.toString(), BaseEntity.class);
        activity.exitProgressDialog();
        if (pswChangeResponse.getErrcode() == 0) {
            activity.showToastRes(R.string.please_re_login);
            activity.logoutAndClear();
            // The result is set before finish so that the calling activity receives it.
            activity.setResult(64);
            activity.finish();
        } else {
            activity.showToast(pswChangeResponse.getErrmsg());
        }
    }
}
