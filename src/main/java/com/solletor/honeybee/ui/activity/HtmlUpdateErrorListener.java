/*
 * Error handler for the HTML update check in MainActivity; any Volley failure falls through to
 * checkLoginState so startup goes on without the update, and the error is then logged.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solletor.honeybee.ui.c.Logger;

class HtmlUpdateErrorListener implements Response.ErrorListener {

    final MainActivity activity;

    HtmlUpdateErrorListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError volleyError) {
        activity.checkLoginState();
        Logger.log(volleyError.toString());
    }
}
