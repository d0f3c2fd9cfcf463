package com.solletor.honeybee.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solletor.honeybee.response_entity.MessageListEntity;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MsgListActivity activity;

    MessageItemClickListener(final MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int i,
                            final long l) {
        final Intent intent = new Intent(activity, MsgDetailActivity.class);
        intent.putExtra("intent_value_notify_value",
                ((MessageListEntity.Data.Message) activity.messages.get(i)).getNotify_id());
        activity.startActivity(intent);
    }
}
