package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.util.DateUtils;
import com.solletor.util.PreferenceUtil;
import com.solletor.honeybee.response_entity.LoginEntity;
import com.igexin.sdk.PushManager;

import org.json.JSONObject;

class LoginResponseListener implements Response.Listener<JSONObject> {

	final LoginActivity activity;
	final String phone;

	LoginResponseListener(LoginActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onResponse(JSONObject response) {
		String responseString = response.toString();
		// the response carries the login token, so it is not logged
		LoginEntity entity = activity.gsonParser.fromJson(
				responseString, LoginEntity.class);

		// The token is stored before fetchUserInfo and uploadClientId, which both take it as an
		// argument.
		if (entity.getErrcode() == 0) { // Login errcode success
			String token = entity.getData().getToken();
			// store mobile phone
			PreferenceUtil.putString(activity, "share_preference_phone",
					phone);
			// The phone is stored both as a preference and as the key for the token and its save
			// time.
			activity.userTokenStore.saveToken(token, DateUtils.getCurrentTime(), phone);
			// store token
			activity.saveToken(token);
			// fetch user info
			activity.fetchUserInfo(token);
			// send login success broadcast
			activity.sendLoginSuccessBroadcast();

			// 获取PushManager实例
			PushManager instance = PushManager.getInstance();
			// 开启推送
			instance.turnOnPush(activity);

			// 向服务器上传CID
			String cid = instance.getClientid(activity);
			// The push client id is uploaded only after push has been turned on.
			activity.uploadClientId(token, cid, "1");
		}

		// The dialog is closed and the server message shown on success and on failure.
		activity.exitProgressDialog();
		activity.showToast(entity.getErrmsg());
	}

}
