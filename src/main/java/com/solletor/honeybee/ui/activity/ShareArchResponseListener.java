/*
 * Loads the share content for MyShareActivity: on errcode 0 the picture, title, content, price and
 * goods URL from the reply are stored on the activity and initShare is called; otherwise errmsg is
 * toasted and the activity finishes.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.ShareArchEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

/**
 * The web request response listener for get share link
 */
class ShareArchResponseListener implements Response.Listener<JSONObject> {

    final MyShareActivity activity;

    ShareArchResponseListener(final MyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(response.toString());
        final ShareArchEntity shareResponse = activity.gsonParser
                .fromJson(response.toString(), ShareArchEntity.class);
        if (shareResponse.getErrcode() == 0) {
            activity.picUrl = shareResponse.getData().getImage_url();
            activity.shareTitle = shareResponse.getData().getTitle();
            activity.shareContent = shareResponse.getData().getContent();
            activity.sharePrice = shareResponse.getData().getPrice();
            activity.targetUrl = shareResponse.getData().getGoods_url();
            // initShare is called only after all five share fields have been filled from this
            // reply.
            activity.initShare();
        } else {
            activity.showToast(shareResponse.getErrmsg());
            activity.finish();
        }
        // Runs in both branches, so the progress dialog is closed even after a failure has
        // finished the activity.
        activity.exitProgressDialog();
    }

}
