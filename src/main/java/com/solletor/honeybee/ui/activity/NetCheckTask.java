/*
 * Timer task that checks network availability for MainActivity and reports each result to the
 * activity's handler as a message with what 16, and arg1 32 when online or 48 when offline.
 */
package com.solletor.honeybee.ui.activity;

import android.os.Message;

import com.solletor.util.NetworkUtil;
import com.solletor.honeybee.ui.c.Logger;

import java.util.TimerTask;

class NetCheckTask extends TimerTask {

	final MainActivity activity;

	NetCheckTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger.log("net check thread running");
		Message message = new Message();
		message.what = 16;
		boolean isNetOnline = NetworkUtil
				.isNetworkAvailable(activity);
		if (isNetOnline) {
			// 网络可用后停止检查
			this.cancel();
			message.arg1 = 32;
		} else {
			message.arg1 = 48;
		}
		activity.handler.sendMessage(message);
	}

}
