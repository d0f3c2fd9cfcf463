/*
 * Popup window that slides its anchor view in when shown and out before closing. Showing slides
 * the anchor from its layout height back into place over 300 ms. dismiss() runs the reverse slide,
 * and DismissAnimationListener closes the window when that slide ends.
 */
package com.solletor.honeybee.ui.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public class AnimatedPopupWindow extends PopupWindow {
    private View anchorView;
    private int animHeight;

    public AnimatedPopupWindow(View contentView, int width, int height, View anchor) {
        super(contentView, width, height);
        this.anchorView = anchor;
        // Read from the anchor's layout params, which must exist; a MATCH_PARENT or WRAP_CONTENT
        // height gives a negative offset.
        animHeight = anchor.getLayoutParams().height;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        Animation translateAnim = new TranslateAnimation(0.1f, 0.1f, animHeight, 0.1f);
        translateAnim.setDuration(300);
        anchorView.startAnimation(translateAnim);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    @Override
    public void dismiss() {
        // Does not call super.dismiss, so the window stays open until the animation's listener
        // closes it.
        Animation translateAnim = new TranslateAnimation(0.1f, 0.1f, 0.1f, animHeight);
        translateAnim.setDuration(300);
        anchorView.startAnimation(translateAnim);

        translateAnim.setAnimationListener(new DismissAnimationListener(this));

    }

    // closes the window once the dismiss animation has ended
    void dismissWithoutAnimation() {
        super.dismiss();
    }
}
