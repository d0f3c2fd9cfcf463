/*
 * A single shared wrapper around the system DownloadManager that saves a url to a named file in
 * HtmlResourceManager.externalFilesDir. That path is set only once an HtmlResourceManager has been
 * built, which MyApplication.onCreate does, so download must run after that.
 */
package com.solletor.honeybee.net;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.solletor.honeybee.app.HtmlResourceManager;

import java.io.File;

/**
 * 用系统DownloadManager下载文件到 HtmlResourceManager.externalFilesDir
 */
public class DownloadHelper {

    private static DownloadHelper instance;

    private final DownloadManager downloadManager;

    private DownloadHelper(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public static synchronized DownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * @return the download id (DownloadManager.EXTRA_DOWNLOAD_ID of the completion broadcast)
     */
    public long download(String url, String fileName, String title) {
        // The old file is removed before enqueuing, so after a successful download the destination
        // holds only the new download.
        File file = new File(HtmlResourceManager.externalFilesDir + fileName);
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        if (title != null) {
            request.setTitle(title);
        }
        request.setDestinationUri(Uri.fromFile(file));
        // enqueue returns at once, and the transfer runs in the system service.
        return downloadManager.enqueue(request);
    }
}
