/*
 * Makes a pager where each page is a single-line TextView holding one message title, cut off with
 * an ellipsis when too long. The page's position is stored as the view's tag, so the one click
 * handler can report which message was tapped.
 */
package com.solletor.honeybee.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solletor.honeybee.response_entity.MessageListEntity;
import com.solletor.honeybee.ui.b.MessageClickListener;

import java.util.List;

/**
 * 店铺公告轮播：每页一条消息标题
 */
public class ShopBroadcastPagerAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * The list is kept as given, and getCount reads its size live, so a change to the list needs a
     * notifyDataSetChanged on the pager.
     */
    private final Context context;
    private final List<MessageListEntity.Data.Message> messages;
    private final MessageClickListener clickListener;

    public ShopBroadcastPagerAdapter(Context context, List<MessageListEntity.Data.Message> messages,
            MessageClickListener clickListener) {
        this.context = context;
        this.messages = messages;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the TextView itself as the page key, so the key and the view are
        // compared by identity.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView titleText = new TextView(context);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        titleText.setText(messages.get(position).getTitle());
        // The tag is boxed as an Integer here, which lets onClick cast it back and recover the
        // page position.
        titleText.setTag(position);
        titleText.setOnClickListener(this);
        container.addView(titleText);
        return titleText;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the same view instantiateItem added, so each page is built again when it comes
        // back into range.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        clickListener.onMessageClick((Integer) v.getTag());
    }
}
