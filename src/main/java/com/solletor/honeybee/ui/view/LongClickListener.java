/*
 * Consumes every long press on CusWebView, so the WebView's own long-press handling never starts.
 */
package com.solletor.honeybee.ui.view;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {

    final CusWebView webView;

    LongClickListener(CusWebView cusWebView) {
        this.webView = cusWebView;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }

}
