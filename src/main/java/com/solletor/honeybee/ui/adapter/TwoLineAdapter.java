/*
 * Shared BaseAdapter for lists whose rows use item_two_line, with a title, a time and a value.
 * getView inflates a row only when no recycled one is offered. It caches the three TextViews in a
 * ViewHolder stored as the row's tag, and then calls the subclass's bind for the item at that
 * position.
 */
package com.solletor.honeybee.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solletor.honeybee.R;

import java.util.List;

/**
 * 收入、收支明细、提现记录、消息共用的两行列表项：标题、时间，右边一个值
 */
abstract class TwoLineAdapter<T> extends BaseAdapter {
    final Context context;
    private final List<T> items;

    /**
     * The list is held by reference, and getCount reads its size on each call.
     */
    TwoLineAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** 把一项的字段填进列表项 */
    abstract void bind(ViewHolder holder, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, the layout is inflated and its views are looked up once. Later
        // reuse reads the holder back from the tag.
        if (convertView == null) {
            // Passing parent with false applies the parent's layout params without attaching the
            // row, since the ListView adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_two_line, parent, false);
            holder = new ViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_item_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_item_time);
            holder.valueText = (TextView) convertView.findViewById(R.id.tv_item_value);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // bind runs on every row, new or recycled, so it must set all three texts to overwrite the
        // values of the row's earlier item.
        bind(holder, getItem(position));
        return convertView;
    }

    static class ViewHolder {
        TextView titleText;
        TextView timeText;
        TextView valueText;
    }
}
