/*
 * Handles the reply to sending feedback from SuggestActivity: the progress dialog is closed, the
 * activity finishes on errcode 0, and errmsg is toasted either way, so the server's message
 * appears on success as well as on failure.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.BaseEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

/**
 * The web request response listener for opinion
 */
class SuggestResponseListener implements Response.Listener<JSONObject> {

    final SuggestActivity activity;

    SuggestResponseListener(final SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(response.toString());
        final BaseEntity suggestResponse = activity.gsonParser
                .fromJson(response.toString(), BaseEntity.class);
        activity.exitProgressDialog();
        if (suggestResponse.getErrcode() == 0) {
            activity.finish();
        }
        activity.showToast(suggestResponse.getErrmsg());
    }

}
