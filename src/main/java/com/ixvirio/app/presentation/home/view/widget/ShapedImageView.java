package com.ixvirio.app.presentation.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvirio.app.ui.component.view.CircleImageView;

/**
 * The round avatar and emoji photo view of the screens: a circle-cut image with a ring whose
 * colour marks its state. It starts with a 1dp ring in no colour.
 */
public class ShapedImageView extends CircleImageView {

    public ShapedImageView(Context context) {
        this(context, null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBorderColor(android.graphics.Color.TRANSPARENT);
        setBorderWidth(Math.round(context.getResources().getDisplayMetrics().density));
    }
}
