/*
 * Volley success callback for a LoginActivity request: the reply is passed as JSON text to
 * Logger.log, then parsed with the activity's Gson parser into a BaseEntity whose errcode, zero
 * meaning success, selects the outcome.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.BaseEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class BaseEntityListener implements Response.Listener<JSONObject> {

	final LoginActivity activity;

	BaseEntityListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		String responseString = response.toString();
		Logger.log(responseString);

		BaseEntity entity = activity.gsonParser.fromJson(
				responseString, BaseEntity.class);
		if (entity.getErrcode() == 0) { // verify success

		}

	}

}
