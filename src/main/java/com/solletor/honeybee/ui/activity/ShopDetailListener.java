/*
 * Routes the user after a shop lookup: once the reply is parsed, errcode 0 opens HomeActivity and
 * any other code opens CreateShopActivity, so a failed lookup is handled as having no shop.
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.ShopDetailEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class ShopDetailListener implements Response.Listener<JSONObject> {

	final WebBridgeActivity activity;

	ShopDetailListener(WebBridgeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		String responseString = response.toString();
		Logger.log(responseString);

		activity.exitProgressDialog();

		ShopDetailEntity entity = activity.gsonParser.fromJson(
				responseString, ShopDetailEntity.class);
		if (entity.getErrcode() == 0) {
			Intent intent = new Intent(activity, HomeActivity.class);
			activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, CreateShopActivity.class);
			activity.startActivity(intent);
		}
		// The calling screen finishes in both branches, so Back from the next screen does not
		// return here.
		activity.finish();
	}

}
