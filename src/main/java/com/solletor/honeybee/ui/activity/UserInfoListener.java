/*
 * Handles the user-info reply in the login flow: on errcode 0 it stores pid and real name keyed by
 * the phone currently typed in phoneEdit, then continues by fetching shop info with the saved
 * token.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.UserInfoEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class UserInfoListener implements Response.Listener<JSONObject> {

	final LoginActivity activity;

	UserInfoListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		String responseString = response.toString();
		Logger.log(responseString);

		UserInfoEntity entity = activity.gsonParser.fromJson(
				responseString, UserInfoEntity.class);
		activity.exitProgressDialog();

		if (entity.getErrcode() == 0) {
			String pid = entity.getData().getPid();
			String realName = entity.getData().getReal_name();
			// Keys come from the live phoneEdit text, so editing the field before this reply
			// arrives stores the values under the new number.
			activity.userTokenStore.savePid(activity.phoneEdit.getText()
					.toString(), pid);
			activity.userTokenStore.saveRealName(activity.phoneEdit.getText()
					.toString(), realName);
			activity.fetchShopInfo(activity.getToken());
		}

	}

}
