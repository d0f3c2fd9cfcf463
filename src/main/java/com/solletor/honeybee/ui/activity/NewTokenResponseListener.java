/*
 * Completes MainActivity's token refresh: a reply with errcode 0 supplies a new token that is
 * saved and used to fetch the shop info, and any other code sends the user to the guide screen.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.NewTokenEntity;
import com.solletor.util.DateUtils;

import org.json.JSONObject;

/**
 * The web request response listener for refresh user token
 */
class NewTokenResponseListener implements Response.Listener<JSONObject> {

    final MainActivity activity;

    NewTokenResponseListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        final NewTokenEntity newTokenResponse = activity.gsonParser
                .fromJson(response.toString(), NewTokenEntity.class);
        if (newTokenResponse.getErrcode() == 0) {
            final String token = newTokenResponse.getData().getToken();
            // The token is stored with the current time and the saved phone before fetchShopInfo
            // is called with that same token.
            activity.userTokenStore.saveToken(token, DateUtils.getCurrentTime(), activity
                    .getSavedPhone());
            activity.fetchShopInfo(token);
        } else {
            activity.goToGuide();
        }
    }

}
