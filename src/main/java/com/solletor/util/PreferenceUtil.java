package com.solletor.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes strings in one private preferences file named honeybee.
 */
public class PreferenceUtil {

    /** the app version last opened is stored under this key */
    public static final String firstOpenKey = "first_open_version";

    private static SharedPreferences prefs(Context context) {
        // Every call goes through this one file, so values written by putString are read back by
        // get.
        return context.getSharedPreferences("honeybee", Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply saves in the background. A get right after it still sees the value, because the
        // in-memory copy is updated first.
        prefs(context).edit().putString(key, value).apply();
    }
}
