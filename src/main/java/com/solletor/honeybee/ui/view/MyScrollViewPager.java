/*
 * ViewPager whose swiping can be switched off with setScrollEnabled. When it is off, the pager
 * neither intercepts nor handles touches, so children still get them and setCurrentItem still
 * changes pages.
 */
package com.solletor.honeybee.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义的ViewPager，可以禁止滚动
 */
public class MyScrollViewPager extends ViewPager {

    // true if scrolling is enabled
    private boolean scrollEnabled = true;

    public MyScrollViewPager(Context context) {
        super(context);
    }

    public MyScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollEnabled(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event also means the pager gets no more events of that
        // gesture.
        if (!scrollEnabled)
            return false;
        else
            return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!scrollEnabled)
            return false;
        else
            return super.onInterceptTouchEvent(event);
    }
}
