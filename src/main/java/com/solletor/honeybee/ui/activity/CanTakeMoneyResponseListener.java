/*
 * Fills the available-amount text on TakeMApplyActivity from the server reply. On errcode 0 the
 * incomes string is shown after the rmb prefix resource; on any other errcode nothing changes and
 * no message appears.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.CanTakeMoneyEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class CanTakeMoneyResponseListener implements Response.Listener<JSONObject> {
    private final TakeMApplyActivity activity;

    CanTakeMoneyResponseListener(TakeMApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.log(response.toString());
        CanTakeMoneyEntity canTakeMoneyEntity = activity.gsonParser.fromJson(response.toString(), CanTakeMoneyEntity.class);
        if (canTakeMoneyEntity.getErrcode() == 0) {
            String availableAmount = canTakeMoneyEntity.getData().getIncomes();
            // For example, incomes "12.50" shows as the rmb string followed by "12.50"; the value
            // is used as received, without parsing.
            activity.availableText.setText(activity.getString(R.string.rmb) + availableAmount);
        }
    }
}
