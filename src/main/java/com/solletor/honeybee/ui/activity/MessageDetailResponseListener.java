/*
 * Shows a single message in MsgDetailActivity: the reply is parsed, the progress dialog closed,
 * and the content loaded into the WebView, or errmsg is toasted.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.MessageDetailEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

/**
 * The web request response listener for get message detail
 */
class MessageDetailResponseListener implements Response.Listener<JSONObject> {

    final MsgDetailActivity activity;

    MessageDetailResponseListener(final MsgDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(response.toString());
        final MessageDetailEntity messageResponse = activity.gsonParser
                .fromJson(response.toString(), MessageDetailEntity.class);
        activity.exitProgressDialog();
        if (messageResponse.getErrcode() == 0) {
            String content = messageResponse.getData().getContent();
            // The content is loaded as an HTML string in UTF-8, with no base URL and no history
            // URL.
            activity.webView.loadDataWithBaseURL(
                    null, content, "text/html", "utf-8", null);
        } else {
            activity.showToast(messageResponse.getErrmsg());
        }
        // Runs after both branches, so the pull-to-refresh spinner stops whether or not the load
        // worked.
        activity.swipeRefresh.setRefreshing(false);
    }
}
