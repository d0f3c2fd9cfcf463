/*
 * Fills the shared two-line row for a message with its title and time, leaving the value column
 * blank.
 */
package com.solletor.honeybee.ui.adapter;

import android.content.Context;

import com.solletor.honeybee.response_entity.MessageListEntity;

import java.util.List;

/**
 * 消息列表：标题和时间
 */
public class MessageListAdapter extends TwoLineAdapter<MessageListEntity.Data.Message> {

    public MessageListAdapter(Context context, List<MessageListEntity.Data.Message> messages) {
        super(context, messages);
    }

    @Override
    void bind(ViewHolder holder, MessageListEntity.Data.Message item) {
        holder.titleText.setText(item.getTitle());
        holder.timeText.setText(item.getAdd_time());
        // Rows are recycled, so an empty string clears a value left by an earlier row.
        holder.valueText.setText("");
    }
}
