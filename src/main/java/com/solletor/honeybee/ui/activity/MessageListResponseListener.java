/*
 * Loads messages into MsgListActivity: after parsing and closing the progress dialog, a successful
 * reply extends the list and refreshes the adapter, otherwise errmsg is toasted.
 */
package com.solletor.honeybee.ui.activity;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.MessageListEntity;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class MessageListResponseListener implements Response.Listener<JSONObject> {

    final MsgListActivity activity;

    MessageListResponseListener(final MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        Logger.log(response.toString());
        final MessageListEntity messageListResponse = activity.gsonParser
                .fromJson(response.toString(), MessageListEntity.class);
        activity.exitProgressDialog();
        if (messageListResponse.getErrcode() == 0) {
            // New items are appended to activity.messages rather than replacing it, so each
            // successful reply grows the list; notifyDataSetChanged makes the adapter redraw from
            // it.
            activity.messages.addAll(messageListResponse.getData().getList());
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showToast(messageListResponse.getErrmsg());
        }
    }
}
