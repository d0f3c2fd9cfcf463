/*
 * Opens MsgDetailActivity for a tapped row of MsgListActivity, passing that message's notify id
 * under "intent_value_notify_value".
 */
package com.solletor.honeybee.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MsgListActivity activity;

    MessageItemClickListener(final MsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        final Intent intent = new Intent(activity, MsgDetailActivity.class);
        // The row position indexes activity.messages directly, so that list must stay in the same
        // order as the adapter's rows.
        intent.putExtra("intent_value_notify_value",
                activity.messages.get(position).getNotify_id());
        activity.startActivity(intent);
    }
}
