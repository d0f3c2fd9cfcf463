/*
 * Keeps one loading dialog in a static field shared by all callers. show builds it from the given
 * activity on first use and displays it only if hidden. dismiss hides it and drops the reference,
 * so the next show builds a fresh dialog for whichever activity is passed then.
 */
package com.solletor.honeybee.ui.c;

import android.app.Activity;

import com.solletor.honeybee.ui.view.LoadingDialog;

/**
 * 类说明：弹出进度对话
 */

public class ProgressDialogHelper {

    /**
     * Null until the first show and again after dismiss; shared across every activity that calls
     * show.
     */
    private static LoadingDialog dialog = null;

    public static void show(Activity activity) {

        if (activity == null) {
            return;
        }

        // Any exception from building or showing the dialog is swallowed, so callers get no error
        // back.
        try {
            if (dialog == null) {
                dialog = LoadingDialog.show(activity);
            }
            if (dialog.isShowing() == false) {
                dialog.show();
            }
        } catch (Exception e) {

        }

    }


    public static void show(Activity activity, String tip) {

        if (activity == null) {
            return;
        }

        try {
            if (dialog == null) {
                dialog = LoadingDialog.show(activity);
            }
            // The tip is applied only while the dialog is hidden; calling show on a visible dialog
            // leaves its message unchanged.
            if (dialog.isShowing() == false) {
                dialog.setMessage(tip);
                dialog.show();
            }
        } catch (Exception e) {

        }

    }

    public static void show(final Activity activity, final int resid) {
        show(activity, activity.getString(resid));
    }

    public static void dismiss() {
        try {
            if (dialog != null && dialog.isShowing() == true) {
                dialog.dismiss();
                // Dropped so the next show creates a new dialog instead of reusing this one.
                dialog = null;
            }
        } catch (Exception e) {

        }
    }
}
