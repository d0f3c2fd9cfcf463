/*
 * Handles the HTML update check reply for MainActivity: on errcode 0 it records the offered
 * version and starts downloading the package as html.zip, otherwise it goes straight to
 * checkLoginState.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.net.DownloadHelper;
import com.solletor.honeybee.response_entity.HtmlUpdateEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class HtmlUpdateResponseListener implements Response.Listener<JSONObject> {

    final MainActivity activity;

    HtmlUpdateResponseListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(response.toString());
        final HtmlUpdateEntity htmlUpdateResponse = activity.gsonParser
                .fromJson(response.toString(), HtmlUpdateEntity.class);
        if (htmlUpdateResponse.getErrcode() == 0) {
            final String fileUrl = htmlUpdateResponse.getData().getUrl();
            // pendingHtmlVersion is set before the download starts; the id stored in
            // activity.downloadId is what HtmlDownloadReceiver matches, and that receiver then
            // calls checkLoginState.
            activity.pendingHtmlVersion = htmlUpdateResponse.getData().getRes_version();
            try {
                final DownloadHelper downloadHelper = DownloadHelper.getInstance(activity);
                activity.downloadId = downloadHelper.download(fileUrl, "html.zip", null);
            } catch (Exception e) {
                Logger.log(e.toString());
                activity.checkLoginState();
            }
        } else {
            activity.checkLoginState();
        }
    }
}
