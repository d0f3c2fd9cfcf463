/*
 * Reply listener for the push client-id bind request that is sent on logout. The response is only
 * logged and parsed into BaseEntity; neither outcome changes state or shows anything.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.BaseEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class NoopResponseListener implements Response.Listener<JSONObject> {
    private final WebBridgeActivity activity;

    NoopResponseListener(WebBridgeActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.log(response.toString());

        BaseEntity resp = activity.gsonParser.fromJson(
                response.toString(), BaseEntity.class);
        int errCode = resp.getErrcode();
        if (errCode == 0) {
        }
    }
}
