/*
 * Dialog button handler for MainActivity that opens the system settings screen through
 * Settings.ACTION_SETTINGS; unlike the exit handler, it neither dismisses a dialog nor finishes
 * the activity.
 */
package com.solletor.honeybee.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    OpenSettingsClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }
}
