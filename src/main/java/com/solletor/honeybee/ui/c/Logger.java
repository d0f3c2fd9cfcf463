package com.solletor.honeybee.ui.c;

import android.util.Log;

/**
 * Debug logging under a fixed or given tag.
 */
public class Logger {

    private static final String TAG = "honeybee";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
