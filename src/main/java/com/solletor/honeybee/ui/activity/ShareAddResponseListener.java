/*
 * Handles the reply to recording a share in MyShareActivity; success is only logged and a failure
 * shows errmsg as a toast, and neither branch closes a progress dialog or finishes the activity,
 * so the user stays on the share page either way.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.BaseEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

/**
 * The web request response listener for share add
 */
class ShareAddResponseListener implements Response.Listener<JSONObject> {

    final MyShareActivity activity;

    ShareAddResponseListener(final MyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(response.toString());
        final BaseEntity shareResponse = activity.gsonParser
                .fromJson(response.toString(), BaseEntity.class);
        if (shareResponse.getErrcode() == 0) {
            Logger.log("share add success");
        } else {
            activity.showToast(shareResponse.getErrmsg());
        }
    }

}
