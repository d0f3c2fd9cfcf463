/*
 * Volley error callback for MainActivity's request: any failure sends the user to the guide screen
 * through goToGuide, then logs the error text.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.solletor.honeybee.ui.c.Logger;

class NetErrorListener implements Response.ErrorListener {

	final MainActivity activity;

	NetErrorListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		activity.goToGuide();
		Logger.log(error.toString());
	}

}
