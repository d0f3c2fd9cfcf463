/*
 * Shows one image per drawable id, building a new ImageView in instantiateItem and removing it in
 * destroyItem, so only the pages the pager keeps exist as views.
 */
package com.solletor.honeybee.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导页图片
 */
public class GuidePagerAdapter extends PagerAdapter {
    private final Context context;
    private final int[] resIds;

    public GuidePagerAdapter(Context context, int[] resIds) {
        this.context = context;
        this.resIds = resIds;
    }

    @Override
    public int getCount() {
        return resIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page and crops what overflows rather than leaving empty bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(resIds[position]);
        container.addView(imageView);
        // The returned view is also the key that isViewFromObject compares against.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
