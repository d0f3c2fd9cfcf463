/*
 * Loads the allowed withdrawal range for TakeMApplyActivity. After the progress dialog closes, an
 * errcode 0 reply stores the min and max on the activity and shows them through the
 * take_money_num_limit format string. Otherwise the errmsg is toasted.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.TakeMScopeEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class ScopeResponseListener implements Response.Listener<JSONObject> {
    private final TakeMApplyActivity activity;

    ScopeResponseListener(TakeMApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.log(response.toString());
        TakeMScopeEntity takeMScopeEntity = activity.gsonParser.fromJson(response.toString(), TakeMScopeEntity.class);
        activity.exitProgressDialog();
        if (takeMScopeEntity.getErrcode() == 0) {
            // The limits arrive as strings and are parsed with Integer.valueOf. For example, "10"
            // and "500" become minAmount 10 and maxAmount 500, which are then the two format
            // arguments.
            activity.minAmount = Integer.valueOf(takeMScopeEntity.getData().getWithdraw_money_min());
            activity.maxAmount = Integer.valueOf(takeMScopeEntity.getData().getWithdraw_money_max());
            String scopeStr = String.format(activity.getResources().getString(R.string.take_money_num_limit),
                    activity.minAmount, activity.maxAmount);
            activity.scopeText.setText(scopeStr);
        } else {
            activity.showToast(takeMScopeEntity.getErrmsg());
        }
    }
}
