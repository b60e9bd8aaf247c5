package com.ixvirio.app.ui.component.view.widget;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;

/**
 * The background of a label: a fill whose corners stay round at half the label's height.
 */
public class LabelBackgroundDrawable extends GradientDrawable {

    public void setBackgroundColors(ColorStateList colors) {
        setColor(colors);
    }

    public void setBgColors(ColorStateList colors) {
        setColor(colors);
    }

    public void setBgColor(ColorStateList colors) {
        setColor(colors);
    }

    public void setColorStateList(ColorStateList colors) {
        setColor(colors);
    }

    @Override
    protected void onBoundsChange(Rect r) {
        super.onBoundsChange(r);
        setCornerRadius(Math.min(r.width(), r.height()) / 2f);
    }
}
