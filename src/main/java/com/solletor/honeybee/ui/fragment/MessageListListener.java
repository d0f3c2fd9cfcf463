/*
 * Fills the shop's broadcast pager from the message-list reply. On errcode 0 the list is stored in
 * the fragment. A non-empty list shows the broadcast layout and gets a new
 * ShopBroadcastPagerAdapter, with the fragment as its third argument.
 */
package com.solletor.honeybee.ui.fragment;

import android.view.View;

import com.android.volley.Response;
import com.solletor.honeybee.response_entity.MessageListEntity;
import com.solletor.honeybee.ui.adapter.ShopBroadcastPagerAdapter;
import com.solletor.honeybee.ui.c.Logger;

import org.json.JSONObject;

class MessageListListener implements Response.Listener<JSONObject> {

    final ShopFragment fragment;

    MessageListListener(ShopFragment shopFragment) {
        this.fragment = shopFragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        Logger.log(response.toString());
        MessageListEntity entity = fragment.gsonParser.fromJson(response.toString(), MessageListEntity.class);
        if (entity.getErrcode() == 0) {
            fragment.messageList = entity.getData().getList();
            // A null or empty list hides the whole layout; a non-zero errcode leaves visibility
            // and the old adapter as they were.
            if (fragment.messageList != null && fragment.messageList.size() != 0) {
                fragment.broadcastLayout.setVisibility(View.VISIBLE);
                ShopBroadcastPagerAdapter adapter = new ShopBroadcastPagerAdapter(fragment.getActivity(), fragment.messageList, fragment);
                fragment.broadcastPager.setAdapter(adapter);
            } else {
                fragment.broadcastLayout.setVisibility(View.GONE);
            }
        }
    }
}
