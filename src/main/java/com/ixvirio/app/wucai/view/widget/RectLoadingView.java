/*
 * A loading indicator that inflates its layout and slides the view2 child with the load_right_in
 * translate animation, repeated forever at constant speed. The animation starts in the
 * constructor. stopAnimation clears it from view2, and startAnimation runs the same animation
 * object again.
 */
package com.ixvirio.app.wucai.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ixvirio.app.R;

public class RectLoadingView extends FrameLayout {

    public RectLoadingView(Context context) {
        this(context, null);
    }

    public RectLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = View.inflate(context, R.layout.view_load, this);
        root.findViewById(R.id.view1);
        view2 = root.findViewById(R.id.view2);
        // The cast requires load_right_in to be a plain translate animation at its root; any other
        // root type fails here at construction.
        translateAnimation = (TranslateAnimation) AnimationUtils.loadAnimation(getContext(), R.anim.load_right_in);
        // Infinite repeat with a linear interpolator gives an even loop with no easing at each
        // restart.
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setInterpolator(new LinearInterpolator());
        view2.startAnimation(translateAnimation);

    }

    public void startAnimation() {
        // Reuses the single animation object, so each call restarts it from its beginning.
        view2.startAnimation(translateAnimation);
    }

    private TranslateAnimation translateAnimation;
    private View view2;

    public void stopAnimation() {
        view2.clearAnimation();
    }
}
