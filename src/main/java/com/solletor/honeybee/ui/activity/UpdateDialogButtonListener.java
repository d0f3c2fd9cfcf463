/*
 * Handles the update dialog's button result for MainActivity: status 5 finishes the activity, and
 * any other status goes on to checkHtmlUpdate.
 */
package com.solletor.honeybee.ui.activity;

import com.umeng.update.UmengDialogButtonListener;

class UpdateDialogButtonListener implements UmengDialogButtonListener {

    final MainActivity activity;

    UpdateDialogButtonListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final int status) {
        if (status == 5) {
            activity.finish();
        } else {
            activity.checkHtmlUpdate();
        }
    }
}
