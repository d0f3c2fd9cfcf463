/*
 * Finishes GuideActivity once a broadcast with action "action_login_success" is received, so the
 * guide screen closes after login; other actions leave it open.
 */
package com.solletor.honeybee.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginSuccessReceiver extends BroadcastReceiver {

	final GuideActivity activity;

	LoginSuccessReceiver(
			GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("action_login_success")) {
			activity.finish();
		}
	}

}
