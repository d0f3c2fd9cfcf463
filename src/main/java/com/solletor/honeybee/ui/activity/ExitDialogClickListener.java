/*
 * Click handler for MainActivity's exit dialog that closes the activity's stored alertDialog and
 * then finishes MainActivity, whichever button index arrives.
 */
package com.solletor.honeybee.ui.activity;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitDialogClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.alertDialog.dismiss();
        activity.finish();
    }

}
