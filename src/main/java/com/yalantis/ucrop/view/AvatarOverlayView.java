/*
 * Computes the crop rectangle as the largest one of the target aspect ratio that fits centred
 * inside the padding. This happens on a layout change or a new ratio. It builds the oval inscribed
 * in that rectangle and hands a copy of the rectangle to the listener. Drawing then dims
 * everything outside the oval.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.yalantis.ucrop.R;
import com.yalantis.ucrop.callback.OverlayViewChangeListener;

/**
 * Dims the avatar picture outside a centred circle of the target aspect ratio's crop rectangle,
 * and tells the image where that rectangle lies.
 */
public class AvatarOverlayView extends View {

    private final RectF cropRect = new RectF();
    private final Path circle = new Path();
    private float targetAspectRatio = 1f;
    /**
     * Default dimming colour, replaced by the styled attribute when one is given.
     */
    private int dimmedColor = 0x8C000000;
    private OverlayViewChangeListener listener;

    public AvatarOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void processStyledAttributes(TypedArray a) {
        dimmedColor = a.getColor(R.styleable.ucrop_UCropView_ucrop_dimmed_color, dimmedColor);
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        this.listener = listener;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        // Before the first layout the width is 0, and onLayout computes the rectangle later.
        if (getWidth() > 0) {
            updateCropRect();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed only when the view's size or position changed.
        if (changed) {
            updateCropRect();
        }
    }

    private void updateCropRect() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The rectangle is as wide as fits without exceeding the height at this ratio. With
        // 1080x1500 of content and ratio 1, it is 1080x1080, placed 210 px below the top padding.
        float cropWidth = Math.min(width, height * targetAspectRatio);
        float cropHeight = cropWidth / targetAspectRatio;
        float left = getPaddingLeft() + (width - cropWidth) / 2;
        float top = getPaddingTop() + (height - cropHeight) / 2;
        cropRect.set(left, top, left + cropWidth, top + cropHeight);
        circle.reset();
        // For a ratio other than 1 the oval is an ellipse, not a circle.
        circle.addOval(cropRect, Path.Direction.CW);
        if (listener != null) {
            // The listener gets a copy, so it cannot change this view's rectangle.
            listener.onCropRectUpdated(new RectF(cropRect));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The clip leaves out the oval, so the colour fills only outside it; restore removes the
        // clip again.
        canvas.clipOutPath(circle);
        canvas.drawColor(dimmedColor);
        canvas.restore();
    }
}
