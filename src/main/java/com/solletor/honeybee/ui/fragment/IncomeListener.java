/*
 * Shows the shop's income: on errcode 0 the parsed incomes string is placed after the rmb string
 * resource in the take-money text, so "12.50" appears right after that prefix; other codes leave
 * the old text.
 */
package com.solletor.honeybee.ui.fragment;

import com.android.volley.Response;
import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.IncomeDetailEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class IncomeListener implements Response.Listener<JSONObject> {

    final ShopFragment fragment;

    IncomeListener(ShopFragment shopFragment) {
        this.fragment = shopFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.log(response.toString());
        IncomeDetailEntity entity = fragment.gsonParser.fromJson(response.toString(), IncomeDetailEntity.class);
        if (entity.getErrcode() == 0) {
            String incomes = entity.getData().getIncomes();
            fragment.takeMoneyText.setText(fragment.getString(R.string.rmb) + incomes);
        }
    }
}
