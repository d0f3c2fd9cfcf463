/*
 * Handles the withdrawal-apply reply for TakeMApplyActivity. The progress dialog is closed first,
 * and on errcode 0 a refresh broadcast is sent, result code 48 is set and the activity finishes.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.BaseEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class ApplyResponseListener implements Response.Listener<JSONObject> {
    private final TakeMApplyActivity activity;

    ApplyResponseListener(TakeMApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.log(response.toString());
        BaseEntity baseReq = activity.gsonParser.fromJson(response.toString(), BaseEntity.class);
        activity.exitProgressDialog();
        if (baseReq.getErrcode() == 0) {
            Intent intent = new Intent("action_refresh_can_take_money");
            activity.sendBroadcast(intent);

            activity.setResult(48);
            activity.finish();
        }
        // This line is outside the if, so the server's errmsg is toasted on success too, after
        // finish was called.
        activity.showToast(baseReq.getErrmsg());
    }
}
