/*
 * Receives the factory list for RegisterActivity, calling exitProgressDialog before parsing so the
 * dialog is already closed even if the reply cannot be parsed.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.FactoryListEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

/**
 * The listener for the factory list web request
 */
class FactoryListResponseListener implements Response.Listener<JSONObject> {

    final RegisterActivity activity;

    FactoryListResponseListener(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(response.toString());
        activity.exitProgressDialog();
        final FactoryListEntity factoryListResponse = activity.gsonParser
                .fromJson(response.toString(), FactoryListEntity.class);
        // On errcode 0 the list is kept in activity.factoryList and then shown through
        // populateFactoryList; any other code is ignored without any message to the user.
        if (factoryListResponse.getErrcode() == 0) {
            activity.factoryList = factoryListResponse.getData();
            activity.populateFactoryList(activity.factoryList);
        }
    }}
