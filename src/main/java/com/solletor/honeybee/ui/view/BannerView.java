/*
 * Banner carousel that shows one image per URL in a ViewPager with a row of dots and moves to the
 * next image every 5 seconds. A single-thread scheduler runs AutoPlayTask, which, while autoPlay
 * is on and slides exist, steps currentIndex and posts a message; AutoPlayHandler then moves the
 * pager to that index. PageChangeListener pauses auto-play during drags and keeps currentIndex and
 * the dots in step with the shown page. Slides appear only after loadBanners, which rebuilds the
 * whole slideshow on each call.
 */
package com.solletor.honeybee.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solletor.honeybee.R;
import com.solletor.honeybee.net.ImageLoader;
import com.solletor.honeybee.response_entity.ShopBinnerListEntity;
import com.solletor.honeybee.ui.b.BannerClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 展示图view
 */
public class BannerView extends FrameLayout {
    private Context context;
    //轮播显示的图片集合
    List<ImageView> imageViews;

    //滑动图片下面的dot图
    private List<View> dotViews;

    /**
     * Null until the first non-empty load; AutoPlayTask checks it before posting, and the handler
     * relies on that check.
     */
    ViewPager viewPager;
    /**
     * Read by AutoPlayTask on the scheduler thread; cleared while dragging and set again when the
     * pager settles.
     */
    boolean autoPlay = true;
    /**
     * Shared between the scheduler thread, which steps it as (index + 1) % size, and
     * onPageSelected; with 3 slides, 2 steps to 0.
     */
    int currentIndex = 0;

    /**
     * Shut down on detach and replaced on reattach, since a shut-down executor cannot be
     * restarted.
     */
    private ScheduledExecutorService scheduler;
    /**
     * Created in the constructor, so its messages are handled on the thread that built the view.
     */
    AutoPlayHandler autoPlayHandler;
    /**
     * Receives slide clicks by position; set by loadBanners before the slides are built.
     */
    BannerClickListener listener;
    private ImageLoader imageLoader;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BannerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
        imageViews = new ArrayList<>();
        dotViews = new ArrayList<>();
        autoPlayHandler = new AutoPlayHandler();
        // Ticks that come before any banners load do nothing, because the slide list is still
        // empty.
        startAutoPlay();
    }

    private void startAutoPlay() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new AutoPlayTask(this), 5, 5, TimeUnit.SECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer only if a detach shut it down, so the first attach keeps the
        // constructor's timer.
        if (scheduler.isShutdown()) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        scheduler.shutdown();
        super.onDetachedFromWindow();
    }

    /**
     * A null list keeps the current slides; an empty list reaches showSlides and is ignored there.
     * Only each item's image URL is used.
     */
    public void loadBanners(List<ShopBinnerListEntity.BinnerItem> list, BannerClickListener listener) {
        if (list == null) {
            return;
        }
        this.listener = listener;
        String[] imageUrl = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            imageUrl[i] = list.get(i).getImage_url();
        }
        showSlides(imageUrl);
    }

    public void setIsAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
    }

    /**
     * 滑动页改变监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int pageState) {
            // Dragging turns auto-play off; settling, which follows a release or an animated
            // setCurrentItem, turns it on again; idle leaves it as is.
            switch (pageState) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    setIsAutoPlay(false);
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    setIsAutoPlay(true);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // Auto-play then steps from the page the user landed on, and only that page's dot is
            // lit.
            currentIndex = index;
            for (int i = 0; i < dotViews.size(); i++) {
                if (i == index) {
                    dotViews.get(index).setBackgroundResource(R.drawable.dot_enable);
                } else {
                    dotViews.get(i).setBackgroundResource(R.drawable.dot_disable);
                }
            }
        }
    }

    private void showSlides(String[] urls) {
        if (urls == null || urls.length == 0) {
            return;
        }
        removeAllViews(); // the slideshow of an earlier load, with its pager and listener
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        dotLayout.removeAllViews();
        dotViews.clear();
        imageViews.clear();
        for (int i = 0; i < urls.length; i++) {
            ImageView imageView = new ImageView(context);
            // The URL travels on the tag and is read back in instantiateItem, so each image loads
            // only when the pager creates its page.
            imageView.setTag(urls[i]);
            if (i == 0) {
                imageView.setBackgroundResource(R.color.white);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);
            ImageView dotView = new ImageView(context);
            dotView.setBackgroundResource(i == 0 ? R.drawable.dot_enable : R.drawable.dot_disable);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 4;
            params.rightMargin = 4;
            dotLayout.addView(dotView, params);
            dotViews.add(dotView);
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        // A new adapter and page listener for every load, because each load inflates a new pager.
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }


    class BannerPagerAdapter extends PagerAdapter {

        final BannerView bannerView = BannerView.this;

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in imageViews and is added back when its page is
            // created again.
            container.removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            String url = imageView.getTag() + "";
            // Shows the pic_binner drawable until the URL's image arrives.
            imageLoader.displayImageWithPlaceholder(url, imageView, R.drawable.pic_binner);
            imageView.setOnClickListener(new ImageClickListener(this, position));
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }


    class AutoPlayHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(currentIndex, true);
        }
    }
}
