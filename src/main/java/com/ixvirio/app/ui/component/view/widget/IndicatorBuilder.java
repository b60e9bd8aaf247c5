/*
 * Holds the settings a ViewPagerIndicator reads when it draws: radius, gap between dots, two
 * colours and an IndicatorStyle, defaulting to 8, 8, white, gray and round dots. Each setter
 * returns the builder for chaining, and build returns the same object, so changes made after setup
 * reach the indicator on its next draw. The fields are package-private and read directly by the
 * indicator.
 */
package com.ixvirio.app.ui.component.view.widget;

import android.content.Context;
import android.graphics.Color;
import androidx.core.content.ContextCompat;

/**
 * How a {@link ViewPagerIndicator} draws its dots: their radius, spacing, colours and shape. The
 * setters come under two sets of names, as the screens call them.
 */
public class IndicatorBuilder {
    /**
     * Used only to resolve colour resources in setSelectedColorRes.
     */
    private final Context context;
    float radius = 8f;
    float spacing = 8f;
    int selectedColor = Color.WHITE;
    int normalColor = Color.GRAY;
    ViewPagerIndicator.IndicatorStyle style = ViewPagerIndicator.IndicatorStyle.Dot.createStyle();

    private IndicatorBuilder(Context context) {
        this.context = context;
    }

    public static IndicatorBuilder with(Context context) {
        return new IndicatorBuilder(context);
    }

    public IndicatorBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    /** The dot's diameter. */
    public IndicatorBuilder indicatorSize(float size) {
        // Halves the size, so a size of 16 gives a radius of 8.
        return setRadius(size / 2);
    }

    public IndicatorBuilder setSpacing(float spacing) {
        this.spacing = spacing;
        return this;
    }

    public IndicatorBuilder indicatorSpacing(float spacing) {
        return setSpacing(spacing);
    }

    /**
     * Takes a colour resource id and resolves it at once, unlike setNormalColor, which takes a
     * colour value.
     */
    public IndicatorBuilder setSelectedColorRes(int colorRes) {
        this.selectedColor = ContextCompat.getColor(context, colorRes);
        return this;
    }

    /**
     * Like setSelectedColorRes, this takes a resource id, not a colour value.
     */
    public IndicatorBuilder selectedColor(int colorRes) {
        return setSelectedColorRes(colorRes);
    }

    public IndicatorBuilder setNormalColor(int color) {
        this.normalColor = color;
        return this;
    }

    /**
     * Takes a colour value directly, as setNormalColor does.
     */
    public IndicatorBuilder unselectedColor(int color) {
        return setNormalColor(color);
    }

    public IndicatorBuilder setStyle(ViewPagerIndicator.IndicatorStyle style) {
        this.style = style;
        return this;
    }

    public IndicatorBuilder style(ViewPagerIndicator.IndicatorStyle style) {
        return setStyle(style);
    }

    public IndicatorBuilder build() {
        return this;
    }
}
