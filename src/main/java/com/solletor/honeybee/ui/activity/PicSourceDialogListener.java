/*
 * Routes the picture-source dialog choice in UploadPicActivity. Item 0 starts taking a photo, item
 * 1 opens the gallery, and any other index does nothing.
 */
package com.solletor.honeybee.ui.activity;

import android.content.DialogInterface;

class PicSourceDialogListener implements DialogInterface.OnClickListener {
    private final UploadPicActivity activity;

    PicSourceDialogListener(UploadPicActivity uploadPicActivity) {
        activity = uploadPicActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.takePhoto();
        }
        if (which == 1) {
            activity.pickFromGallery();
        }
    }
}
