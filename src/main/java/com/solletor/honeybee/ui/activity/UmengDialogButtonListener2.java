package com.solletor.honeybee.ui.activity;

import com.umeng.update.UmengDialogButtonListener;

class UmengDialogButtonListener2 implements UmengDialogButtonListener {

    final MainActivity activity;

    UmengDialogButtonListener2(final MainActivity activity) {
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
