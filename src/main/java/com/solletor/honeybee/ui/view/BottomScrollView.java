/*
 * ScrollView that reports over-scrolls to a listener, flagging whether the scroll is clamped at
 * the bottom, and ignores direct scrollTo calls.
 */
package com.solletor.honeybee.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 用于监听到达底部的scrollview
 */
public class BottomScrollView extends ScrollView {
    private OnLoadMoreListener listener;

    public BottomScrollView(Context context) {
        super(context);
    }

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Left empty, so a direct scrollTo call on this view does not move it.
     */
    @Override
    public void scrollTo(int x, int y) {

    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // scrollY 0 is the top edge, which is never reported. A clamp at any other position is the
        // bottom and gives onLoadMore(true); other scroll steps give false.
        if (scrollY == 0) return;
        if (listener != null) {
            if (clampedY) {
                listener.onLoadMore(true);
            } else {
                listener.onLoadMore(false);
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(boolean isBottom);
    }

    public void setOnClickLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.listener = loadMoreListener;
    }
}
