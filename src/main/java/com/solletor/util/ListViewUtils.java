package com.solletor.util;

import android.app.Activity;

public class ListViewUtils {

    /**
     * @return the screen width in pixels
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
