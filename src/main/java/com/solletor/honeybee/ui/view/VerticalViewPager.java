/*
 * ViewPager that scrolls vertically and turns the page by itself every 8 seconds. Touch events
 * have their axes swapped, so a vertical drag drives ViewPager's horizontal logic, while
 * VerticalPageTransformer draws pages moving up and down. A single-thread scheduler runs
 * PagerScrollTask, whose message reaches ScrollHandler. The scheduler is shut down on detach and
 * recreated on reattach.
 */
package com.solletor.honeybee.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 竖向滚动的viewpager
 */
public class VerticalViewPager extends ViewPager {
    private int currentItem = 0;
    private int childCount = 0;
    private ScheduledExecutorService scheduler;
    ScrollHandler handler;


    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, new VerticalPageTransformer());
        handler = new ScrollHandler();
        startAutoScroll();
    }

    private void startAutoScroll() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new PagerScrollTask(this), 8, 8, TimeUnit.SECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scheduler.isShutdown()) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        scheduler.shutdown();
        super.onDetachedFromWindow();
    }

    /**
     * 竖直滑动转换为水平滑动
     */
    private MotionEvent swapAxes(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // Scales each coordinate onto the other axis: in a 1080×600 view, a touch at (100, 150)
        // becomes (270, 55.6). Swapping twice gives back the original point.
        float swappedX = (ev.getY() / height) * width;
        float swappedY = (ev.getX() / width) * height;

        ev.setLocation(swappedX, swappedY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapAxes(ev));
        swapAxes(ev); // return touch coordinates to original reference frame for any child views
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapAxes(ev));
    }

    class ScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            currentItem = getCurrentItem();
            childCount = getAdapter() == null ? 0 : getAdapter().getCount();
            // Wraps from the last page to the first: with 3 pages, 2 goes to 0 and 0 goes to 1.
            // With no adapter the count is 0 and it asks for page 0.
            if (currentItem >= childCount - 1) {
                setCurrentItem(0, true);
            } else {
                currentItem++;
                setCurrentItem(currentItem, true);
            }
        }
    }
}
