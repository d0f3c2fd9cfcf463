/*
 * Handles the password reset reply for FindPswActivity: after parsing and closing the progress
 * dialog, errcode 0 sets result code 48 and finishes the activity, while any other code shows the
 * server's errmsg as a toast.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.BaseEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class FindPswListener implements Response.Listener<JSONObject> {

	final FindPswActivity activity;

	FindPswListener(FindPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		String responseString = response.toString();
		Logger.log(responseString);
		BaseEntity entity = activity.gsonParser.fromJson(
				responseString, BaseEntity.class);
		activity.exitProgressDialog();
		int errcode = entity.getErrcode();
		if (errcode == 0) {
		    // 密码重置成功
			activity.setResult(48);
			activity.finish();
		} else {

			activity.showToast(entity.getErrmsg());
		}
	}

}
