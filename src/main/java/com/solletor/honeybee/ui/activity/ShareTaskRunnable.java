/*
 * Deferred task for MyShareActivity; the isFinishing check skips the popup once the activity is
 * closing, and any exception from showSharePopup is printed and ends the activity instead of
 * escaping the Runnable.
 */
package com.solletor.honeybee.ui.activity;

/**
 * Shows the share popup unless the share page is finishing
 */
class ShareTaskRunnable implements Runnable {

    final MyShareActivity activity;

    ShareTaskRunnable(final MyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            try {
                activity.showSharePopup();
            } catch (Exception e) {
                e.printStackTrace();
                activity.finish();
            }
        }
    }

}
