/*
 * Handles the reply to the first registration step for RegisterActivity by closing the progress
 * dialog and then either moving on or toasting errmsg.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.BaseEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

/**
 * The web request response listener for the first register step
 */
class RegisterStepResponseListener implements Response.Listener<JSONObject> {

    final RegisterActivity activity;

    RegisterStepResponseListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(response.toString());
        final BaseEntity registerResponse = activity.gsonParser
                .fromJson(response.toString(), BaseEntity.class);
        activity.exitProgressDialog();
        if (registerResponse.getErrcode() == 0) {
            // Page index 1 is the second page of stepViewPager, so success moves from the first
            // step to the next; failure leaves the pager where it is.
            activity.stepViewPager.setCurrentItem(
                    1);
        } else {
            activity.showToast(registerResponse
                    .getErrmsg());
        }
    }
}
