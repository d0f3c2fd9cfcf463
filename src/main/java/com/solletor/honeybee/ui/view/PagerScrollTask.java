/*
 * Scheduler-thread tick for VerticalViewPager: posts an empty message so its ScrollHandler turns
 * the page on the handler's thread.
 */
package com.solletor.honeybee.ui.view;

class PagerScrollTask implements Runnable {

    final VerticalViewPager pager;

    PagerScrollTask(VerticalViewPager verticalViewPager) {
        this.pager = verticalViewPager;
    }

    @Override
    public void run() {
        synchronized (this) {
            pager.handler.obtainMessage().sendToTarget();
        }
    }
}
