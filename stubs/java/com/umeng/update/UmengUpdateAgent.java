// Stand-in for the Umeng update SDK's UmengUpdateAgent: every check answers "no update" (status 1)
// at once, on the calling thread, so the update dialog is never shown.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    private static UmengUpdateListener updateListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
        // no update dialog is ever shown
    }

    public static void update(Context context) {
        if (updateListener != null) {
            updateListener.onUpdateReturned(1, null);
        }
    }

    public static boolean isIgnore(Context context, UpdateResponse response) {
        return false;
    }
}
