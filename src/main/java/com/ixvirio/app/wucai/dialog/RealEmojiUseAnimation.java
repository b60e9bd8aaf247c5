/*
 * Animates a popup on show, growing it from half size and fully transparent to full size and
 * opaque. On dismiss it runs the same change in reverse. Both directions use XPopup's shared
 * animation duration.
 */
package com.ixvirio.app.wucai.dialog;

import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;

public class RealEmojiUseAnimation extends PopupAnimator {
    @Override
    public void initAnimator() {
        // Sets the starting state before the popup is shown. The pivot is set in a posted runnable
        // because the measured size is only known after layout, and setting it there makes scaling
        // happen about the view's centre.
        targetView.setScaleX(0.5f);
        targetView.setScaleY(0.5f);
        targetView.setAlpha(0f);
        targetView.post(new Runnable() {
            @Override
            public void run() {
                targetView.setPivotX(targetView.getMeasuredWidth() / 2);
                targetView.setPivotY(targetView.getMeasuredHeight() / 2);
            }
        });
    }

    @Override
    public void animateShow() {
        // Posting keeps this animation behind the pivot runnable queued in initAnimator, when
        // initAnimator ran first, because posted runnables run in order.
        targetView.post(new Runnable() {
            @Override
            public void run() {
                targetView.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .alpha(1f)
                        .setDuration(XPopup.getAnimationDuration())
                        .setInterpolator(new FastOutLinearInInterpolator())
                        .start();
            }
        });
    }

    @Override
    public void animateDismiss() {
        // Starts at once on a linear curve and returns the view to the half-scale, transparent
        // state that initAnimator set.
        targetView.animate()
                .scaleX(0.5f)
                .scaleY(0.5f)
                .alpha(0f)
                .setDuration(XPopup.getAnimationDuration())
                .setInterpolator(new LinearInterpolator())
                .start();
    }
}
