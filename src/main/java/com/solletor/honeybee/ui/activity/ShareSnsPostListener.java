/*
 * Reacts to the end of a social share from MyShareActivity: the progress dialog is closed at start
 * and at completion, and a successful share is toasted and reported to the server.
 */
package com.solletor.honeybee.ui.activity;

import com.solletor.honeybee.R;
import com.solletor.util.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * The response listener for social share
 */
class ShareSnsPostListener implements SocializeListeners.SnsPostListener {

    final MyShareActivity activity;

    ShareSnsPostListener(final MyShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.exitProgressDialog();
    }

    @Override
    public void onComplete(final SHARE_MEDIA platform, final int stCode,
                           final SocializeEntity entity) {

        if (stCode == 200) { //success
            ToastUtil.showToast(activity, R.string.share_succeed, 1000);
            // A success calls requestShareLink only when goodsId is set, passing "1" with the
            // current title, target URL, channel and timestamp; WxShareSuccessReceiver makes the
            // same call.
            if (activity.goodsId != null) {
                activity.requestShareLink(activity.getToken(), "1", activity.goodsId,
                        activity.shareTitle, activity.targetUrl, activity.shareChannel,
                        activity.timestamp);

            }
        }
        activity.exitProgressDialog();
    }
}
