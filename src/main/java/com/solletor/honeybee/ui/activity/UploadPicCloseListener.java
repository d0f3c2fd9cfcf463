/*
 * Finishes UploadPicActivity when the attached view is clicked; no result is set here.
 */
package com.solletor.honeybee.ui.activity;

import android.view.View;

class UploadPicCloseListener implements View.OnClickListener {
    private final UploadPicActivity activity;

    UploadPicCloseListener(UploadPicActivity uploadPicActivity) {
        this.activity = uploadPicActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
