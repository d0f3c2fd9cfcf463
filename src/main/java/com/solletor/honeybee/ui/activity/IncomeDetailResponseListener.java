/*
 * Fills MoneyActivity's income screen from the income detail reply: after parsing and closing the
 * progress dialog, three amounts are shown with the rmb string in front, or errmsg is toasted.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.IncomeDetailEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class IncomeDetailResponseListener implements Response.Listener<JSONObject> {

    final MoneyActivity activity;

    IncomeDetailResponseListener(final MoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(response.toString());
        final IncomeDetailEntity incomeDetailResponse = activity.gsonParser
                .fromJson(response.toString(), IncomeDetailEntity.class);
        activity.exitProgressDialog();
        if (incomeDetailResponse.getErrcode() == 0) {
            final String contentStr = incomeDetailResponse.getData().getIncomes();
            // The pre_incomes and total_incomes values are also kept on the activity as
            // balanceAmount and totalAmount, while the incomes value is only displayed.
            activity.balanceAmount
                    = incomeDetailResponse.getData().getPre_incomes();
            activity.totalAmount
                    = incomeDetailResponse.getData().getTotal_incomes();
            // Each label is the currency string followed by the raw server text, for example the
            // rmb string plus "12.50"; no number formatting is applied.
            activity.contentText.setText(
                    activity.getString(R.string.rmb) + contentStr);
            activity.balanceText.setText(
                    activity.getString(R.string.rmb) + activity.balanceAmount);
            activity.totalText.setText(
                    activity.getString(R.string.rmb) + activity.totalAmount);
        } else {
            activity.showToast(incomeDetailResponse.getErrmsg());
        }
    }
}
