/*
 * Decides whether the html pages load from the copy bundled in assets or from an unzipped copy
 * under the app's files directory, and reports the version of each. The constructor fixes two
 * static directory paths, which other classes such as DownloadHelper read, and then calls reload.
 * reload reads the first line of each version.txt and sets the unzipped flag. That flag drives
 * getHtmlVersion, getUrl and getPageUrl, so reload must run again after new pages are unzipped.
 */
package com.solletor.honeybee.app;

import android.content.Context;

import com.solletor.util.AppInfoUtil;
import com.solletor.util.PreferenceUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * html页面资源: 内置于assets/html, 或更新后解压到 htmlDir
 */
public class HtmlResourceManager {

    /** the app's external files dir, ends with "/" */
    public static String externalFilesDir;
    /** where a downloaded html.zip is unzipped, ends with "/" */
    public static String htmlDir;

    private final Context context;
    private String assetsResVersion;
    private String sdCardResVersion;
    /**
     * True when htmlDir/version.txt exists as a file; the unzipped copy is then used even if the
     * assets version is higher.
     */
    private boolean unzipped;

    public HtmlResourceManager(Context context) {
        this.context = context.getApplicationContext();
        File dir = this.context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files dir is used instead.
        if (dir == null) {
            dir = this.context.getFilesDir();
        }
        externalFilesDir = dir.getAbsolutePath() + "/";
        htmlDir = externalFilesDir + "html/";
        reload();
    }

    /**
     * 重新读取html版本 (解压新的html之后调用)
     */
    public void reload() {
        InputStream assets;
        try {
            assets = context.getAssets().open("html/version.txt");
        } catch (IOException e) {
            assets = null;
        }
        // A missing assets file leaves a null stream, which readVersion turns into "0".
        assetsResVersion = readVersion(assets);

        File sdVersion = new File(htmlDir, "version.txt");
        unzipped = sdVersion.isFile();
        InputStream sd;
        try {
            sd = unzipped ? new FileInputStream(sdVersion) : null;
        } catch (IOException e) {
            sd = null;
        }
        sdCardResVersion = readVersion(sd);
    }

    /**
     * Returns the trimmed first line; a null stream, an empty or blank first line, or a read error
     * all give "0". For example, a first line of " 12 " gives "12". A non-null stream is closed on
     * every path.
     */
    private static String readVersion(InputStream in) {
        if (in == null) {
            return "0";
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line = reader.readLine();
            return line == null || line.trim().length() == 0 ? "0" : line.trim();
        } catch (IOException e) {
            return "0";
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    public String getAssetsResVersion() {
        return assetsResVersion;
    }

    public String getSdCardResVersion() {
        return sdCardResVersion;
    }

    public String getHtmlVersion() {
        return unzipped ? sdCardResVersion : assetsResVersion;
    }

    /**
     * @param type 153: html页面的根地址
     */
    public String getUrl(int type) {
        if (type != 153) {
            return null;
        }
        return unzipped ? "file://" + htmlDir : "file:///android_asset/html/";
    }

    public String getPageUrl(int page) {
        String name;
        switch (page) {
            case 1:
                name = "market.html";
                break;
            case 2:
                name = "order.html";
                break;
            case 5:
                name = "goods-manager.html";
                break;
            case 6:
                name = "customer-manager.html";
                break;
            default:
                return null;
        }
        return getUrl(153) + name;
    }

    /**
     * 记录当前版本已打开过
     */
    public void markFirstOpen() {
        PreferenceUtil.putString(context, PreferenceUtil.firstOpenKey,
                AppInfoUtil.getVersionName(context));
    }
}
