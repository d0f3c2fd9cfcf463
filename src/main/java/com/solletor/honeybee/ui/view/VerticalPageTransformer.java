/*
 * Makes a horizontal ViewPager look vertical: each page cancels its sideways offset, moves by
 * height times position and fades; position 0.5 gives alpha 0.5 half a page down.
 */
package com.solletor.honeybee.ui.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class VerticalPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View view, float position) {
        float alpha = 0;
        if (0 <= position && position <= 1) {
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {
            alpha = position + 1;
        }
        view.setAlpha(alpha);
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(view.getHeight() * position);
    }
}
