/*
 * Runnable that opens the picture-source dialog of UploadPicActivity when it runs, wherever it is
 * posted.
 */
package com.solletor.honeybee.ui.activity;

class UploadPicRunnable implements Runnable {
    private final UploadPicActivity activity;

    UploadPicRunnable(UploadPicActivity uploadPicActivity) {
        activity = uploadPicActivity;
    }

    @Override
    public void run() {
        activity.showSelectDialog();
    }
}
