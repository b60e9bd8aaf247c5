/*
 * Draws a horizontal bar with rounded ends: a border, a background fill and a progress fill whose
 * width is mPercent out of MAX of the inner width. Either setProgress overload animates mPercent
 * from 0 up to the target, redraws on each frame and passes the elapsed whole seconds to an
 * optional callback. stopProgress cancels the animation and empties the bar.
 */
package com.ixvirio.app.wucai.view.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MyHorizontalProgressBar extends RelativeLayout {

    private Paint   mPaint;
    private Paint   mLinePaint;
    private ValueAnimator animator;
    //背景色
    private int mBgColor     = Color.argb(51, 255, 104, 154);
    //进度色
    private int mFillColor;
    //百分比
    private int mPercent     = 0;
    //最大值
    private int MAX          = 10000;
    //边框颜色
    private int mBorderColor = Color.rgb(211, 211, 211);
    //进度是否不画圆角
    private boolean isNoCircle;

    private RectF rectF = new RectF();

    /**
     * Corner radius in pixels, used for the clip, the border, the background and the rounded
     * progress end.
     */
    private float radius = 100;

    private ValueCallback<Integer> mProgressCallback;

    public MyHorizontalProgressBar(Context context) {
        super(context);
        initPaint(context);
    }

    @SuppressLint("Recycle")
    public MyHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public MyHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    public MyHorizontalProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint(context);
    }

    /**
     * Everything is clipped to the rounded inner rect, so even when isNoCircle draws a plain rect,
     * the bar's left end still shows rounded. save and restore keep the clip off super.onDraw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        Path path = new Path();
        rectF.set(getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        path.addRoundRect(rectF, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Path.Direction.CW);
        canvas.clipPath(path);


        //绘制边框和背景色
        mPaint.setStyle(Paint.Style.STROKE);
        rectF.set(getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // The 1dp stroke is centred on the clip edge, so only its inner half shows, and the
        // background drawn next lies over that half.
        canvas.drawRoundRect(rectF, radius, radius, mLinePaint);

        mPaint.setColor(mBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        rectF.set(getPaddingLeft(),
                getPaddingTop(),
                getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        canvas.drawRoundRect(rectF, radius, radius, mPaint);
        mPaint.setPathEffect(null);

        //绘制进度
        mPaint.setColor(mFillColor);
        mPaint.setStyle(Paint.Style.FILL);
        // Example: mPercent 2500 on a 400 px wide inner area with no padding ends the fill at x
        // 100.
        float mPercentR = mPercent * 1f / MAX;
        rectF.set(getPaddingLeft(),
                getPaddingTop(),
                getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * mPercentR,
                getHeight() - getPaddingBottom());
        if (isNoCircle) {
            canvas.drawRect(rectF, mPaint);
        } else {
            canvas.drawRoundRect(rectF, radius, radius, mPaint);
        }

        canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * setWillNotDraw(false) is needed because a RelativeLayout without a background would
     * otherwise skip onDraw.
     */
    private void initPaint(Context context) {
        setWillNotDraw(false);

        mPaint = new Paint();
        mLinePaint = new Paint();
        mLinePaint.setColor(mBorderColor);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dipToPx(context, 1));
        mLinePaint.setAntiAlias(true);
        mPaint.setColor(mBgColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    /**
     * Only stores the colour that onDraw uses; the super method is not called, so the view's own
     * background is left as it is.
     */
    @Override
    public void setBackgroundColor(int bgColor) {
        this.mBgColor = bgColor;
        invalidate();
    }

    public void setBorderColor(int color) {
        this.mBorderColor = color;
        mLinePaint.setColor(mBorderColor);
        invalidate();
    }

    public void setRadius(int r) {
        this.radius = r;
        invalidate();
    }

    public void setProgress(int progress, int totalProgress, int color, boolean isNoCircle) {
        this.isNoCircle = isNoCircle;
        this.mFillColor = color;
        // Integer scale to 0..MAX, e.g. 3 of 4 gives 7500. A totalProgress of 0 throws
        // ArithmeticException, and a progress above 214748 overflows the product before the clamp.
        int newPercent = progress * MAX / totalProgress;
        newPercent = newPercent < 0 ? 0 : newPercent;
        newPercent = newPercent > MAX ? MAX : newPercent;
        // Cancelling first keeps a running animation from writing mPercent alongside the new one;
        // the new run always restarts from 0.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(0, newPercent);
        animator.setDuration(1000);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mPercent = (int) valueAnimator.getAnimatedValue();
                invalidate();
                if (null != mProgressCallback) {
                    // Elapsed whole seconds, e.g. 2500 ms of play time gives 2, so a one-second
                    // run mostly reports 0.
                    mProgressCallback.onReceiveValue((int) (valueAnimator.getCurrentPlayTime() / 1000));
                }
            }
        });
        animator.start();
    }


    public void setProgress(int progress, int totalProgress, int color, boolean isNoCircle, int duration) {
        this.isNoCircle = isNoCircle;
        this.mFillColor = color;
        int newPercent = progress * MAX / totalProgress;
        newPercent = newPercent < 0 ? 0 : newPercent;
        newPercent = newPercent > MAX ? MAX : newPercent;

        // A final copy of the target, so the listener can read it.
        final int curProgress = newPercent;

        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0, 1);
        // The duration is given in seconds; the linear fraction times the target grows the bar at
        // an even rate.
        animator.setDuration(1000 * duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                mPercent = (int) (curProgress * (float) valueAnimator.getAnimatedValue());
                invalidate();
                if (null != mProgressCallback) {
                    mProgressCallback.onReceiveValue((int) (valueAnimator.getCurrentPlayTime() / 1000));
                }

            }
        });
        animator.start();
    }

    public void stopProgress() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting to 0 and redrawing empties the bar at once.
        mPercent = 0;
        invalidate();
    }

    private static int dipToPx(Context context, float dip) {
        float f = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 1 dp at density 2.75
        // gives 3.
        float px = (dip * f + 0.5F);
        return (int) px;
    }

    public void setProgressCallback(ValueCallback<Integer> callback) {
        this.mProgressCallback = callback;
    }
}
