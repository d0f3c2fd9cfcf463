/*
 * Fills the shared two-line row for one income record, showing its title, its time, and its money
 * amount after the currency text.
 */
package com.solletor.honeybee.ui.adapter;

import android.content.Context;

import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.IncomeListEntity;

import java.util.List;

/**
 * 收入列表（预收入、总收入）
 */
public class IncomeListAdapter extends TwoLineAdapter<IncomeListEntity.IncomeList.Item> {

    public IncomeListAdapter(Context context, List<IncomeListEntity.IncomeList.Item> items) {
        super(context, items);
    }

    @Override
    void bind(ViewHolder holder, IncomeListEntity.IncomeList.Item item) {
        holder.titleText.setText(item.getTitle());
        holder.timeText.setText(item.getAdd_time());
        // The prefix is R.string.rmb, so if getMoney gives 12.5 the value shows as that string
        // followed by 12.5.
        holder.valueText.setText(context.getString(R.string.rmb) + item.getMoney());
    }
}
