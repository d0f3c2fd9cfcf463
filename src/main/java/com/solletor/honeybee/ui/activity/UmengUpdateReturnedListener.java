/*
 * Chains MainActivity's startup checks: when the app update check returns any status other than 0,
 * or the user has chosen to ignore the offered update, the HTML update check runs; otherwise it is
 * skipped.
 */
package com.solletor.honeybee.ui.activity;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UmengUpdateReturnedListener implements UmengUpdateListener {

    final MainActivity activity;

    UmengUpdateReturnedListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(final int updateStatus, UpdateResponse updateInfo) {
        if (updateStatus != 0 || UmengUpdateAgent.isIgnore(activity, updateInfo)) {
            activity.checkHtmlUpdate();
        }
    }
}
