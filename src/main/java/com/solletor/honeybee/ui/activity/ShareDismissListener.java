/*
 * Closing the share popup finishes MyShareActivity, so the page does not stay open once the popup
 * is gone.
 */
package com.solletor.honeybee.ui.activity;

import android.widget.PopupWindow;

class ShareDismissListener implements PopupWindow.OnDismissListener {

    final MyShareActivity activity;

    ShareDismissListener(final MyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.finish();
    }

}
