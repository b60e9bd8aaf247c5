/*
 * Shrinks a view to zero width and height over 300 ms by rewriting its layout params each frame,
 * then restores the original size on the last frame. Only the listener passed in can act when the
 * animation ends.
 */
package com.ixvirio.app.wucai.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class AnimationHelper {
    public static void removeToLeft(final View view,
                                    Animation.AnimationListener listener) {
        // The size is taken from the last measure pass, so the view must already be measured, or
        // the animation runs from 0.
        final int originWidth = view.getMeasuredWidth();
        final int originHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {

                // 动画结束时恢复原始尺寸，过程中按进度缩小
                if (interpolatedTime == 1) {
                    // The final frame restores the measured size, so only the listener can leave
                    // the view hidden or removed.
                    view.getLayoutParams().width = originWidth;
                    view.getLayoutParams().height = originHeight;
                } else {
                    // Example: width 200 at interpolatedTime 0.25 becomes 200 - 50 = 150.
                    view.getLayoutParams().width =
                            originWidth - (int) (originWidth * interpolatedTime);
                    view.getLayoutParams().height =
                            originHeight - (int) (originHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the framework that the view's bounds change during the
                // animation.
                return true;
            }
        };

        if (listener != null) {
            animation.setAnimationListener(listener);
        }

        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
