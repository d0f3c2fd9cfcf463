/*
 * Finishes UploadPicActivity whenever the dialog this listener is attached to is cancelled, for
 * example with the back key.
 */
package com.solletor.honeybee.ui.activity;

import android.content.DialogInterface;

class UploadPicCancelListener implements DialogInterface.OnCancelListener {
    private final UploadPicActivity activity;

    UploadPicCancelListener(UploadPicActivity uploadPicActivity) {
        activity = uploadPicActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
