/*
 * Share callback for MyShareActivity that closes the progress dialog both when sharing starts and
 * when it completes; on completion, it also logs the status code and the share message, joined by
 * a colon, under the tag "share".
 */
package com.solletor.honeybee.ui.activity;

import com.solletor.honeybee.ui.c.Logger;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareLogPostListener implements SocializeListeners.SnsPostListener {

    final MyShareActivity activity;

    ShareLogPostListener(final MyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.exitProgressDialog();
    }

    @Override
    public void onComplete(final SHARE_MEDIA platform, final int stCode,
                           final SocializeEntity entity) {
        Logger.logWithTag("share", stCode + ":" + entity.getShareMsg());
        activity.exitProgressDialog();
    }
}
