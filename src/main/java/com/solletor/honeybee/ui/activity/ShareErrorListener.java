/*
 * Closes the progress dialog after a failed share request, then picks the message by connectivity:
 * with no network, a no-connection toast is shown and the page stays open; otherwise, a
 * server-failure toast is shown and MyShareActivity finishes.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solletor.honeybee.R;
import com.solletor.honeybee.ui.c.Logger;
import com.solletor.util.NetworkUtil;

/**
 * The web request error listener for share page
 */
class ShareErrorListener implements Response.ErrorListener {

    final MyShareActivity activity;

    ShareErrorListener(final MyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        Logger.log(volleyError.toString());
        activity.exitProgressDialog();
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            activity.showToastRes(R.string.no_network_connect);
        } else {
            activity.showToastRes(R.string.server_request_fail);
            activity.finish();
        }
    }

}
