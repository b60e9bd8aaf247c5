/*
 * Shakes an image view on a timer. start() posts a task every 2 seconds that, while isStart is
 * true, starts a shake and schedules itself again. Each shake tilts -25 degrees about the centre
 * over 180 ms and then +25 degrees, and the two listeners chain these passes until two left-right
 * pairs have run. Detaching clears isStart, so the next posted task ends the loop and sets
 * chainEnded. Attaching sets isStart again and restarts the loop only if it had ended.
 */
package com.ixvirio.app.wucai.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RedPacketView extends AppCompatImageView {
    private int count = 0;
    private boolean isStart = true;
    private boolean chainEnded = false;
    /**
     * Both rotations pivot on the view centre; with fill-after off, the view returns to 0 degrees
     * after each pass.
     */
    private RotateAnimation mRotateAnimation = new RotateAnimation(0, -25, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    private RotateAnimation mRotateAnimation2;

    public RedPacketView(Context context) {
        this(context, null);
    }

    public RedPacketView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mRotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mRotateAnimation.setFillAfter(false);
        mRotateAnimation.setDuration(180);

        mRotateAnimation2 = new RotateAnimation(0, 25, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
        mRotateAnimation2.setFillAfter(false);
        mRotateAnimation2.setDuration(180);

        mRotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Counted at the start of each left pass.
                count++;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimation(mRotateAnimation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mRotateAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // count is 1 after the first pair and 2 after the second, so each shake is two
                // left-right pairs, about 720 ms, before the counter resets for the next round.
                if (count < 2) {
                    startAnimation(mRotateAnimation);
                } else {
                    count = 0;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The loop begins at construction, so the first shake comes 2 seconds later.
        start();
    }

    public void start() {
        // Each run posts the next one, so while isStart stays true a shake starts every 2 seconds.
        postDelayed(() -> {
            if (isStart) {
                startAnimation(mRotateAnimation);
                start();
            } else {
                // Marks that no task is pending, so onAttachedToWindow knows it must post a new
                // loop.
                chainEnded = true;
            }
        }, 2000);
    }

    public void removeAnimation() {
        // isStart is left as it is, so the 2-second task keeps starting new shakes.
        if (mRotateAnimation != null && mRotateAnimation2 != null) {
            mRotateAnimation.cancel();
            mRotateAnimation2.cancel();
        }
    }

    /**
     * false stops the loop at its next tick; setting true again does not restart an ended loop,
     * only reattaching does.
     */
    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isStart() {
        return isStart;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isStart = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isStart = true;
        // If the view is reattached within 2 seconds, the pending task still sees isStart true and
        // carries on, so no second loop is posted.
        if (chainEnded) {
            chainEnded = false;
            start();
        }
    }
}
