/*
 * Click handler for TestActivity that builds a new CusWebView on each click and calls clearWebData
 * on it with the activity.
 */
package com.solletor.honeybee.ui.activity;

import android.view.View;

import com.solletor.honeybee.ui.view.CusWebView;

class WebViewClickListener implements View.OnClickListener {
    private final TestActivity activity;

    WebViewClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new CusWebView(activity).clearWebData(activity);
    }
}
