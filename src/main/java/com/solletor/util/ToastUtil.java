package com.solletor.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows toasts from text or a resource id, mapping milliseconds onto the two toast lengths.
 */
public class ToastUtil {

    public static void showToast(Context context, int resId, int durationMs) {
        showToast(context, context.getString(resId), durationMs);
    }

    public static void showToast(Context context, String msg, int durationMs) {
        // Up to 2000 ms gives a short toast, anything more a long one. For example, 3000 gives a
        // long toast.
        Toast.makeText(context, msg, durationMs <= 2000 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }
}
