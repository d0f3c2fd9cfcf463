package com.solletor.util;

import android.content.Context;

public class AppVersionHelper {

    /**
     * @return true when the version stored under key is not the current version name
     */
    public static boolean isFirstOpen(Context context, String key) {
        return !AppInfoUtil.getVersionName(context).equals(PreferenceUtil.get(context, key, null));
    }
}
