/*
 * WebView that loads pages inside a swipe-refresh layout and can wipe its web storage. load()
 * keeps the activity and refresh layout for CusWebViewClient, sets up settings and listeners, then
 * loads the URL. It has to come before other loads, which would otherwise run without the client.
 * Scripts run through evaluateJs, which picks evaluateJavascript or a javascript: URL by API
 * level.
 */
package com.solletor.honeybee.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import com.solletor.honeybee.ui.c.Logger;

import java.io.File;

public class CusWebView extends WebView {

    Activity activity;
    CusSwipeRefreshLayout refreshLayout;

    public CusWebView(Context context) {
        super(context);
    }

    public CusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(Activity activity, String url, CusSwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        this.refreshLayout = refreshLayout;
        setWebView(activity);
        loadUrl(url);
    }

    @SuppressLint("JavascriptInterface")
    private void setWebView(Activity cxt) {
        getSettings().setBuiltInZoomControls(false);
        getSettings().setAllowFileAccess(true);

        getSettings().setDomStorageEnabled(true);
        getSettings().setJavaScriptEnabled(true);
        // Page scripts reach the passed activity through the global object js_invoke.
        addJavascriptInterface(cxt, "js_invoke");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Below KitKat, images stay off until CusWebViewClient.onPageFinished turns them on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getSettings().setLoadsImagesAutomatically(true);
        } else {
            getSettings().setLoadsImagesAutomatically(false);
        }
        setOnLongClickListener(new LongClickListener(this));
        setWebViewClient(new CusWebViewClient(this));
    }

    @Override
    public void loadUrl(String url) {
        Logger.log(url);
        super.loadUrl(url);
    }

    public void evaluateJs(String js) {
        Logger.log(js);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(js, null);
            return;
        }
        // Before KitKat the script runs as a URL, so js must carry the javascript: prefix, as
        // clearLocalStorage's script does.
        super.loadUrl(js);
    }

    /**
     * 清除本地存储
     */
    public void clearLocalStorage() {
        // The && guard skips the clear where localStorage is absent.
        String js = "javascript:window.localStorage&&window.localStorage.clear();";
        Logger.log(js);
        evaluateJs(js);
    }

    /**
     * Removes WebView database files by name and then the Chromium cache folder; a failed database
     * delete is only printed.
     */
    public void clearWebData(Context context) {
        try {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCookiesChromium.db");
            context.deleteDatabase("webviewCookiesChromiumPrivate.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File file = new File(context.getCacheDir().getAbsolutePath() + "/webviewCacheChromium");
        if (file.exists()) {
            deleteRecursive(file);
        }
    }

    public void deleteRecursive(File fileOrDirectory) {
        Logger.log("delete file path=" + fileOrDirectory.getAbsolutePath());

        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] childFile = fileOrDirectory.listFiles();
                for (int i = 0; i < childFile.length; i++) {
                    deleteRecursive(childFile[i]);
                }
            }
            fileOrDirectory.delete();
        } else {
            Logger.log("delete file no exists " + fileOrDirectory.getAbsolutePath());
        }
    }
}
