/*
 * WebViewClient for CusWebView. It ties page loading to the stored refresh layout's spinner and
 * turns image loading on after each page. It cancels loads that hit SSL errors and sends mailto:,
 * geo: and tel: links to other apps. It relies on CusWebView.load having set activity and
 * refreshLayout.
 */
package com.solletor.honeybee.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class CusWebViewClient extends WebViewClient {

    final CusWebView webView;

    CusWebViewClient(CusWebView cusWebView) {
        this.webView = cusWebView;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load on any certificate error instead of going on.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.refreshLayout.setRefreshing(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.refreshLayout.setRefreshing(false);
        if (!webView.getSettings().getLoadsImagesAutomatically()) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = false;
        if (url != null && url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                // With no app for the scheme, only the stack trace is printed; the link still
                // counts as handled.
                webView.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            handled = true;
        } else {
            // Other URLs load in this view, and super's result is returned.
            view.loadUrl(url);
            handled = super.shouldOverrideUrlLoading(view, url);
        }
        return handled;
    }
}
