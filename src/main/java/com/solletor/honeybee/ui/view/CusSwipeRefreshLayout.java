/*
 * Swipe-to-refresh layout that leaves touches in a top band to its children; only the XML
 * constructor sets the yellow spinner color.
 */
package com.solletor.honeybee.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.solletor.honeybee.R;

public class CusSwipeRefreshLayout extends SwipeRefreshLayout {
    private int notResponseHeight;

    public CusSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CusSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = context.getResources().getColor(R.color.yellow);
        setColorSchemeColors(color);
    }

    public void setNotResponseHeight(int height) {
        this.notResponseHeight = height;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With a height of 300 px, a touch at y = 120 goes to the child and y = 400 can start a
        // refresh; the default 0 exempts only y ≤ 0.
        if (event.getY() <= notResponseHeight) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }
}
