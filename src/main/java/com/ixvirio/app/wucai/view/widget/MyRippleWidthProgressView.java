/*
 * Draws a circular progress indicator. A translucent outer disc grows into the left padding, a
 * gradient-filled inner disc sits in the middle, and a stroked arc sweeps clockwise from the top
 * as progress advances. startAnimator drives two ValueAnimators, and each update stores a 0 to 1
 * ratio in mRatio or mArcRatio and calls invalidate. onDraw reads those ratios to size the outer
 * disc and the arc's sweep. The progress animator lasts mTotalSeconds seconds, passes each new
 * whole second to the progress callback, and calls stopAnimator when that second reaches the
 * total; stopAnimator drops both animators so the next startAnimator builds fresh ones.
 */
package com.ixvirio.app.wucai.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.webkit.ValueCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class MyRippleWidthProgressView extends ConstraintLayout {
    //加载动画
    private ValueAnimator animator;

    //进度运行动画
    private ValueAnimator mArcAnimator;

    // mRatio会根据动画的执行从0变化到1.0
    // 外圈圆环半径随之增加 getPaddingLeft() * mRatio
    float mRatio = 0;

    /**
     * Fraction of the progress ring drawn, from 0 to 1; onDraw multiplies it by 360 for the sweep,
     * so 0.25 draws a quarter ring starting at the top.
     */
    float mArcRatio = 0;

    private Paint mPaint;
    private Paint mCenterPaint;
    private Paint mArcPaint;

    /**
     * Stroke width of the progress ring in pixels, 2dp converted at construction; it is also the
     * inset of the arc rectangle, so the stroke stays inside the view bounds.
     */
    private int mArcWidth;

    /**
     * Arc bounds, built on the first onDraw from the size at that moment and reused on later
     * draws.
     */
    private RectF rectf;

    /**
     * Shader for the inner disc, created on the first draw from that draw's geometry and kept
     * afterwards.
     */
    LinearGradient linearGradient;

    /**
     * Receives the elapsed whole seconds of the progress animation.
     */
    private ValueCallback<Integer> mProgressCallback;


    public MyRippleWidthProgressView(@NonNull Context context) {
        super(context);
        initPaint(context);
    }

    public MyRippleWidthProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public MyRippleWidthProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    /**
     * 画笔初始化
     */
    private void initPaint(Context context) {
        // ViewGroups skip onDraw by default; clearing this flag lets the discs and arc be drawn.
        setWillNotDraw(false);

        //声音高度圆环画笔
        mPaint = new Paint();
        // 255 / 5 is integer division giving alpha 51, so the outer disc is about 20% opaque.
        mPaint.setColor(Color.argb(255 / 5, 255, 104, 154));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        //中间圆形画笔
        mCenterPaint = new Paint();
        mCenterPaint.setColor(Color.argb(255, 255, 137, 96));
        mCenterPaint.setStyle(Paint.Style.FILL);
        mCenterPaint.setAntiAlias(true);

        //进度环画笔
        mArcWidth = dipToPx(context, 2);

        mArcPaint = new Paint();
        mArcPaint.setColor(Color.argb(255, 255, 104, 154));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setAntiAlias(true);

        mArcPaint.setStrokeWidth(mArcWidth);
    }


    /**
     * Radii come from the width inside the horizontal padding. With width 200 and 20px padding on
     * each side, finalWidth is 160, the outer disc radius is 80 growing to 80 + 20 * mRatio, and
     * the inner radius is 80 * 3 / 4 = 60. Every shape is centred on the view, and the arc starts
     * at -90 degrees, the top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //保存之前绘画的内容
        canvas.save();

        //设置画圆弧的矩形
        if(rectf == null){
            rectf = new RectF();
            // Inset by the stroke width on every side: for a 200 by 200 view with mArcWidth 4 the
            // rectangle is 4,4 to 196,196.
            rectf.set(mArcWidth, mArcWidth, getWidth() - mArcWidth, getHeight() - mArcWidth);
        }

        //实际绘制宽度
        int finalWidth = getWidth() - getPaddingLeft() - getPaddingRight();

        //声音波纹圆环半径
        int circleRadius = finalWidth / 2;

        //中间圆形半径
        int centerRadius = circleRadius * 3 / 4;

        //中间圆形渐变色
        if(linearGradient == null){
            // Gradient runs from the inner disc's lower-left corner to its right-hand middle, and
            // MIRROR reflects the colours beyond those points.
            linearGradient = new LinearGradient(getWidth()/2 - centerRadius, getHeight()/2 + centerRadius, getWidth()/2 + centerRadius, getHeight()/2,
                    Color.rgb(255, 98, 166), Color.rgb(255, 137, 96), Shader.TileMode.MIRROR);
            mCenterPaint.setShader(linearGradient);
        }

        //声音高度圆环
        canvas.drawCircle(
                getWidth() / 2,
                getHeight() / 2,
                circleRadius + getPaddingLeft() * mRatio,
                mPaint
        );

        //绘制中间圆
        canvas.drawCircle(
                getWidth() / 2,
                getHeight() / 2,
                centerRadius,
                mCenterPaint
        );

        //进度环
        canvas.drawArc(rectf,  //弧线所使用的矩形区域大小
                -90,  //开始角度
                mArcRatio * 360, //扫过的角度
                false,  //是否使用中心
                mArcPaint); //选择画笔

        //恢复之前的绘画
        canvas.restore();

        // Children are drawn later in dispatchDraw, so child views appear over the discs and arc.
        super.onDraw(canvas);
    }

    /**
     * 开始动画
     */
    public void startAnimator() {
        //声音上下波动动画
        if (animator == null) {
            // Runs 0 to 1 once over 100 ms; after it ends mRatio stays at 1, so the outer disc
            // keeps its full size until reset.
            animator = ValueAnimator.ofFloat(0, 1.0f);
            animator.setDuration(100);
            animator.setInterpolator(new LinearInterpolator());  //也可以尝试使用其他插值器,看自己的喜好

            //数值更新监听
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mRatio = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        // Starting an animator that already exists replays it from 0.
        animator.start();


        //进度动画
        if(mArcAnimator == null){
            mArcAnimator = ValueAnimator.ofFloat(0, 1.0f);
            // Duration is fixed only when the animator is created, so setTotalSeconds must be
            // called before startAnimator, or after stopAnimator or reset has cleared it; the
            // default 180 gives 180000 ms.
            mArcAnimator.setDuration(mTotalSeconds *1000);
            mArcAnimator.setInterpolator(new LinearInterpolator());
            mArcAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mArcRatio = (float) animation.getAnimatedValue();
                    invalidate();

                    //播放时间回调
                    int currentSecond = (int)(animation.getCurrentPlayTime() / 1000);

                    //过滤掉同秒多次调用的问题
                    if(currentSecond != prePlayTime){
                        if(mProgressCallback != null){
                            mProgressCallback.onReceiveValue(currentSecond);
                            prePlayTime = currentSecond;
                        }

                        //播放完毕停止
                        if(currentSecond == mTotalSeconds){
                            stopAnimator();
                        }
                    }
                }
            });

        }
        // The progress arc starts 100 ms late, the same length as the ripple animation.
        mArcAnimator.setStartDelay(100);
        mArcAnimator.start();
    }


    /**
     * 停止动画
     */
    public void stopAnimator() {
        // Cancelling leaves both ratios at their current values; nulling the fields makes the next
        // startAnimator build new animators using the current mTotalSeconds.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        if(mArcAnimator != null){
            mArcAnimator.cancel();
            mArcAnimator = null;
        }
    }

    /**
     * 重置
     */
    public void reset(){
        //停止动画
        stopAnimator();

        //重新绘画
        mRatio = 0;
        // With both ratios at zero, the next draw shows the outer disc at its base radius and an
        // empty progress ring.
        mArcRatio = 0;
        invalidate();
    }

    /**
     * dp转px的算法
     */
    private static int dipToPx(Context context, float dip) {
        Resources r = context.getResources();

        // Adding 0.5 before the int cast rounds to the nearest pixel: 2dp at density 2.75 is 5.5 +
        // 0.5 = 6.
        float px = dip * (r.getDisplayMetrics().density) + 0.5f;

        return (int) px;
    }

    /**
     * Total progress length in seconds, default 180; read only when the progress animator is
     * created.
     */
    private int mTotalSeconds = 180;

    /**
     * 总时长（秒）
     * @param seconds
     */
    public void setTotalSeconds(int seconds){
        mTotalSeconds = seconds;
    }

    /**
     * Last second handed to the callback, so several frames within one second report it once; -1
     * means nothing has been reported yet.
     */
    int prePlayTime = -1;

    /**
     * The callback gets the elapsed whole seconds 0, 1, 2 and so on from the progress animator's
     * update listener.
     */
    public void setProgressCallback(ValueCallback<Integer> callback){
        mProgressCallback = callback;
    }

}
