/*
 * Closes an AnimatedPopupWindow when its dismiss slide ends, through dismissWithoutAnimation,
 * since calling dismiss again would start another slide.
 */
package com.solletor.honeybee.ui.view;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {

    final AnimatedPopupWindow popup;

    DismissAnimationListener(AnimatedPopupWindow animatedPopupWindow) {
        this.popup = animatedPopupWindow;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        popup.dismissWithoutAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
