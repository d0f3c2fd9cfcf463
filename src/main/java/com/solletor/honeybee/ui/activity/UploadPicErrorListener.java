/*
 * Handles a failed picture-upload request. The error is logged and the progress dialog closed.
 * With no network only a no-connection toast appears and the screen stays open; any other failure
 * shows a server-fail toast and finishes UploadPicActivity.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solletor.util.NetworkUtil;
import com.solletor.honeybee.R;
import com.solletor.honeybee.ui.c.Logger;

class UploadPicErrorListener implements Response.ErrorListener {
    private final UploadPicActivity activity;

    UploadPicErrorListener(UploadPicActivity uploadPicActivity) {
        activity = uploadPicActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.log(error.toString());
        activity.exitProgressDialog();
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            activity.showToastRes(R.string.no_network_connect);
        } else {
            activity.showToastRes(R.string.server_request_fail);
            activity.finish();
        }
    }
}
