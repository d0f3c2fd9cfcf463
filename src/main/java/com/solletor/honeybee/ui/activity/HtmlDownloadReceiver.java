/*
 * Reacts to download-complete broadcasts for MainActivity's HTML package: when the finished id
 * matches activity.downloadId, the saved html.zip replaces the local HTML directory, the WebView
 * cache is cleared and appConfig is reloaded. checkLoginState runs after every matching broadcast,
 * so startup continues whether or not the update was applied.
 */
package com.solletor.honeybee.ui.activity;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solletor.honeybee.app.HtmlResourceManager;
import com.solletor.honeybee.ui.c.Logger;
import com.solletor.util.FileUtils;

import java.io.File;

class HtmlDownloadReceiver extends BroadcastReceiver {

    final MainActivity activity;

    HtmlDownloadReceiver(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A broadcast without the extra yields -1, which matches only if downloadId is also -1.
        final long completeDownloadId = intent
                .getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (activity.downloadId == completeDownloadId) {
            Logger.log("html.zip download finish");
            final File file = new File(HtmlResourceManager.externalFilesDir + "html.zip");
            Logger.log("the position of zip package\uff1a" + file + "");
            if (file.exists()) {
                // The steps run in order and the first exception skips the rest: if unzip throws,
                // the zip file stays on disk and the cache and config are not refreshed.
                try {
                    final File htmlDir = new File(HtmlResourceManager.htmlDir);
                    Logger.log("delete oringe html file:" + htmlDir.getAbsolutePath());
                    FileUtils.deletePath(htmlDir.getAbsolutePath());
                    Logger.log("unzip zip package");
                    FileUtils.unzip(file, HtmlResourceManager.htmlDir);
                    Logger.log("delete zip package");
                    file.delete();
                    activity.clearWebViewCache();
                    activity.appConfig.reload();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Logger.log("zip package no exist\uff1a" + file);
            }
            activity.checkLoginState();
        }
    }
}
