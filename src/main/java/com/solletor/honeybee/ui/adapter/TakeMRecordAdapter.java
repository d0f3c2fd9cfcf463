/*
 * Fills the shared two-line row for a withdrawal record: the amount with the currency text as the
 * title, then the time, and the status on the right.
 */
package com.solletor.honeybee.ui.adapter;

import android.content.Context;

import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.TakeMRecordlListEntity;

import java.util.List;

/**
 * 提现记录列表：金额、时间、状态
 */
public class TakeMRecordAdapter extends TwoLineAdapter<TakeMRecordlListEntity.TakeMRecordList.Item> {

    public TakeMRecordAdapter(Context context, List<TakeMRecordlListEntity.TakeMRecordList.Item> items) {
        super(context, items);
    }

    @Override
    void bind(ViewHolder holder, TakeMRecordlListEntity.TakeMRecordList.Item item) {
        // The amount takes the title slot, so the currency text from R.string.rmb comes first, as
        // in rmb text then getMoney.
        holder.titleText.setText(context.getString(R.string.rmb) + item.getMoney());
        holder.timeText.setText(item.getAdd_time());
        holder.valueText.setText(item.getStatus());
    }
}
