/*
 * Shows a decoded bitmap through one matrix, imageMatrix, which maps bitmap pixels to view
 * coordinates. fitToCrop resets it when a new picture or crop rectangle arrives. Drags and pinches
 * change it, and keepCovering then corrects it so the picture still covers cropRect.
 * cropAndSaveImage inverts the matrix to find the bitmap region under cropRect and writes it to
 * the output Uri. Gestures are handled only once a bitmap exists.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.callback.CropBoundsChangeListener;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The avatar picture under the crop circle: it is dragged and pinched so that it always covers
 * the crop rectangle, a tap is a click, and the part inside the rectangle is written out on
 * request.
 */
public class AvatarGestureCropImageView extends AppCompatImageView {

    /**
     * Shared by the gesture listeners, fitToCrop, keepCovering and cropping; each change is passed
     * on with setImageMatrix.
     */
    private final Matrix imageMatrix = new Matrix();
    /**
     * In view coordinates. It stays empty until setCropRect, and while empty both fitting and
     * cropping do nothing.
     */
    private final RectF cropRect = new RectF();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private Uri outputUri;
    /**
     * Set only after a decode that returned a bitmap.
     */
    private boolean mBitmapDecoded;
    private boolean rotateEnabled = true;
    private CropBoundsChangeListener cropBoundsChangeListener;

    public AvatarGestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX lets the view draw with imageMatrix instead of fitting the picture itself.
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector follow the gesture on to scrolls and
                // taps.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed taps exclude the first tap of a double tap; the tap is reported as a
                // click.
                return performClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the last position minus the new one, so a finger moving 10 px right
                // gives -10 and the picture moves 10 px right with it.
                imageMatrix.postTranslate(-distanceX, -distanceY);
                keepCovering();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot between the fingers in place.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepCovering();
                return true;
            }
        });
    }

    /**
     * The picture takes no attributes of its own; the overlay reads the shared ones.
     */
    public void processStyledAttributes(TypedArray a) {
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        this.cropBoundsChangeListener = listener;
    }

    /**
     * Whether a rotate gesture may turn the picture; this view has none, so it never turns.
     */
    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        if (cropBoundsChangeListener != null) {
            // Only forwarded to the listener; this view keeps no ratio of its own.
            cropBoundsChangeListener.onCropAspectRatioChanged(targetAspectRatio);
        }
    }

    public void setCropRect(RectF rect) {
        // Copied, then refitted, so any earlier drag or pinch is discarded.
        cropRect.set(rect);
        fitToCrop();
    }

    public boolean ismBitmapDecoded() {
        return mBitmapDecoded;
    }

    /**
     * Decodes the picture at inputUri; the crop is later written to outputUri.
     */
    public void setImageUri(Uri inputUri, Uri outputUri) throws Exception {
        this.outputUri = outputUri;
        // The stream is closed after decoding; an exception from opening it propagates to the
        // caller.
        try (InputStream in = getContext().getContentResolver().openInputStream(inputUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        // decodeStream gives null for data it cannot read as an image.
        if (bitmap == null) {
            throw new IllegalArgumentException("not a picture: " + inputUri);
        }
        mBitmapDecoded = true;
        setImageBitmap(bitmap);
        // Does nothing while cropRect is still empty; a later setCropRect fits the picture then.
        fitToCrop();
    }

    /**
     * Writes the part of the picture inside the crop rectangle, at the picture's own resolution.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        if (bitmap == null || cropRect.isEmpty()) {
            callback.onCropFailure(new IllegalStateException("nothing to crop"));
            return;
        }
        // The inverse maps view coordinates back to bitmap pixels. With scale 2, translation (100,
        // 50) and crop (300, 250, 500, 450), source becomes (100, 100, 200, 200), so x = y = 100
        // and width = height = 100.
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        RectF source = new RectF();
        inverse.mapRect(source, cropRect);
        // Clamped so rounding cannot reach outside the bitmap; width and height are cut to what
        // remains from x and y.
        int x = Math.max(0, Math.round(source.left));
        int y = Math.max(0, Math.round(source.top));
        int width = Math.min(bitmap.getWidth() - x, Math.round(source.width()));
        int height = Math.min(bitmap.getHeight() - y, Math.round(source.height()));
        // Cropping, compressing and opening the stream all share this try, so any of their
        // failures reaches onCropFailure. The work runs on the calling thread.
        try (OutputStream out = getContext().getContentResolver().openOutputStream(outputUri)) {
            Bitmap cropped = Bitmap.createBitmap(bitmap, x, y, width, height);
            cropped.compress(format, quality, out);
            // The reported offsets and size are in bitmap pixels, not view coordinates.
            callback.onBitmapCropped(outputUri, x, y, width, height);
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture, touches get the default handling and no gesture moves anything.
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event; returning true keeps the rest of the gesture coming to
        // this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Scales the picture to just cover the crop rectangle, centred on it.
     */
    private void fitToCrop() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        // The larger ratio makes both sides reach the rectangle. For a 1000x500 bitmap and a
        // 300x300 crop, the scale is max(0.3, 0.6) = 0.6, giving 600x300, which is then shifted so
        // its centre meets the crop's centre.
        float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                cropRect.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(imageMatrix);
    }

    /**
     * After a drag or pinch, grows and moves the picture back so that it still covers the crop
     * rectangle.
     */
    private void keepCovering() {
        // The picture's current bounds in view coordinates.
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(bounds);
        float grow = Math.max(cropRect.width() / bounds.width(), cropRect.height() / bounds.height());
        // It grows only when a side has become shorter than the rectangle's. It grows about the
        // crop's centre, and the bounds are measured again so the shift below uses the new size.
        if (grow > 1f) {
            imageMatrix.postScale(grow, grow, cropRect.centerX(), cropRect.centerY());
            bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            imageMatrix.mapRect(bounds);
        }
        // After growing, the picture is at least as large as the rectangle, so at most one edge
        // per axis can lie inside it. For example, a left edge at 120 with the crop's left at 100
        // gives dx = -20.
        float dx = bounds.left > cropRect.left ? cropRect.left - bounds.left
                : bounds.right < cropRect.right ? cropRect.right - bounds.right : 0;
        float dy = bounds.top > cropRect.top ? cropRect.top - bounds.top
                : bounds.bottom < cropRect.bottom ? cropRect.bottom - bounds.bottom : 0;
        imageMatrix.postTranslate(dx, dy);
        setImageMatrix(imageMatrix);
    }
}
