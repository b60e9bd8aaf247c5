/*
 * Builds a crop screen by inflating a layout that holds a gesture-driven image view and an
 * overlay, then feeds both the same styled attributes. It links them in two directions: aspect
 * ratio changes from the image reach the overlay, and crop rectangles edited in the overlay go
 * back to the image. Below Lollipop it draws in software and clips itself to rounded top corners.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.yalantis.ucrop.R;
import com.yalantis.ucrop.callback.CropBoundsChangeListener;
import com.yalantis.ucrop.callback.OverlayViewChangeListener;

public class AvatarUCropView extends FrameLayout {

    private final AvatarGestureCropImageView mAvatarGestureCropImageView;
    private final AvatarOverlayView mViewOverlay;

    public AvatarUCropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarUCropView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Forces software rendering on the same API levels where onDraw clips with a path, so the
        // path clip is applied there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // Attaching to this view adds the children before the lookups below, which cast to the
        // avatar types and fail if the layout holds other view types under those ids.
        LayoutInflater.from(context).inflate(R.layout.ucrop_avatar_view, this, true);
        mAvatarGestureCropImageView = (AvatarGestureCropImageView) findViewById(R.id.image_view_crop);
        mViewOverlay = (AvatarOverlayView) findViewById(R.id.view_overlay);

        // Both children read from this one TypedArray, so it may be recycled only after both have
        // processed it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ucrop_UCropView);
        mViewOverlay.processStyledAttributes(a);
        mAvatarGestureCropImageView.processStyledAttributes(a);
        a.recycle();

        mAvatarGestureCropImageView.setCropBoundsChangeListener(new CropBoundsChangeListener() {
            @Override
            public void onCropAspectRatioChanged(float cropRatio) {
                mViewOverlay.setTargetAspectRatio(cropRatio);
            }
        });
        mViewOverlay.setOverlayViewChangeListener(new OverlayViewChangeListener() {
            @Override
            public void onCropRectUpdated(RectF cropRect) {
                mAvatarGestureCropImageView.setCropRect(cropRect);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Clip to a rect with 8dp rounded top corners
            Path path = new Path();
            // Holds the view width, used as the rectangle's right edge, not as a corner radius.
            int radius = getWidth();
            int height = getHeight();
            // Converts 8dp to pixels; at a density of 3.0 this gives 24px.
            float rx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
            // Holds x and y radii for the top-left, top-right, bottom-right and bottom-left
            // corners in turn, so only the top two are rounded.
            float[] rids = new float[]{rx, rx, rx, rx, 0, 0, 0, 0};
            RectF rectF = new RectF(0, 0, radius, height);
            path.addRoundRect(rectF, rids, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    /**
     * @return - current AvatarGestureCropImageView instance of CropView
     */
    @NonNull
    public AvatarGestureCropImageView getCropImageView() {
        return mAvatarGestureCropImageView;
    }

    /**
     * @return - current AvatarOverlayView instance of CropView
     */
    @NonNull
    public AvatarOverlayView getOverlayView() {
        return mViewOverlay;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Children show their pressed state at once instead of waiting to rule out a scroll.
        return false;
    }

}
