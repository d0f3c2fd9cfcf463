/*
 * Binds income and expense rows for TwoLineAdapter, filling a ViewHolder's title, time and money
 * text from each item.
 */
package com.solletor.honeybee.ui.adapter;

import android.content.Context;

import com.solletor.honeybee.R;
import com.solletor.honeybee.response_entity.IODetailListEntity;

import java.util.List;

/**
 * 收支明细列表
 */
public class IncomeDetailAdapter extends TwoLineAdapter<IODetailListEntity.IODetailList.Item> {

    public IncomeDetailAdapter(Context context, List<IODetailListEntity.IODetailList.Item> items) {
        super(context, items);
    }

    @Override
    void bind(ViewHolder holder, IODetailListEntity.IODetailList.Item item) {
        holder.titleText.setText(item.getTitle());
        holder.timeText.setText(item.getAdd_time());
        // Money is shown as the rmb string followed by the raw value, unformatted.
        holder.valueText.setText(context.getString(R.string.rmb) + item.getMoney());
    }
}
