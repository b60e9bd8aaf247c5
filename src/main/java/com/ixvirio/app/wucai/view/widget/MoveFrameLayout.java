/*
 * Lets the user drag this layout around inside its parent and, on release, animates it to the left
 * or right edge. onMeasure caches the parent's measured size, which onTouchEvent uses to clamp the
 * position and to pick a side. onInterceptTouchEvent intercepts events whose raw position lies
 * inside the layout's global visible rect, so those touches go to onTouchEvent rather than to the
 * children. A move counts as a drag once it passes the touch slop, and a drag keeps the touch from
 * reaching the normal click handling.
 */
package com.ixvirio.app.wucai.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;

/**
 * 可拖动、松手后吸附到左右边缘的布局
 */

public class MoveFrameLayout extends FrameLayout {

    private float  mLastX, mLastY;             //上次的触摸点
    private float  mDownX, mDownY;             //按下时的屏幕坐标
    /**
     * Side chosen by the last snap; it stays true until a release snaps to the right, and
     * resetLocation does not change it.
     */
    private boolean         isOnLeft    = true;
    //父布局的宽度
    private int             mParentWidth  = 0;
    //父布局的高度
    private int             mParentHeight = 0;
    //是否是拖动
    private boolean         isDrug        = false;
    private MoveListener    moveListener;
    private boolean         isAttach;
    //最小的Y值
    private int             minY;
    //最大的Y值
    private int             maxY;
    private float           margin_horizontal;
    private float           margin_vertical;
    private boolean         isDrag;

    public MoveFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MoveFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoveFrameLayout);
        isAttach = typedArray.getBoolean(R.styleable.MoveFrameLayout_IsAttach, true);

        isDrag = typedArray.getBoolean(R.styleable.MoveFrameLayout_IsDrag, true);

        minY = typedArray.getInteger(R.styleable.MoveFrameLayout_MinY, 0);
        // minY is converted to pixels once here, while maxY stays in dp and is converted on each
        // move.
        minY = SizeUtils.dp2px(minY);

        maxY = typedArray.getInteger(R.styleable.MoveFrameLayout_MaxY, 0);

        margin_horizontal = typedArray.getDimension(R.styleable.MoveFrameLayout_margin_horizontal, 0);

        margin_vertical = typedArray.getDimension(R.styleable.MoveFrameLayout_margin_vertical, 0);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Parent width and height are refreshed on every measure pass and stay 0 while there is no
        // parent.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int[] p = new int[2];//父容器位置
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.getLocationOnScreen(p);
            mParentHeight = parent.getMeasuredHeight();
            mParentWidth = parent.getMeasuredWidth();
        }
    }

    private boolean inRangeOfView(View view, MotionEvent event) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        if (rect.contains((int) event.getRawX(), (int) event.getRawY()))
            return true;
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return inRangeOfView(this, event);
    }

    /**
     * Told true on every move event and false on release, but only while dragging is enabled.
     */
    public interface MoveListener {
        void move(boolean isMove);
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public void setDrag(boolean drag) {
        isDrag = drag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent viewParent = getParent();
        viewParent.requestDisallowInterceptTouchEvent(true);

        // These are local coordinates. Because setX and setY move the view with the finger, the
        // point under the finger keeps the same local offset, so dx and dy stay measured from the
        // down point without updating mLastX and mLastY.
        float rawX = event.getX();
        float rawY = event.getY();
        int and = event.getAction();
        switch (and) {
            case MotionEvent.ACTION_DOWN:
                mLastX = rawX;
                mLastY = rawY;
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                isDrug = false;
                break;

            case MotionEvent.ACTION_MOVE:
                if (!isDrag)
                    return super.onTouchEvent(event);
                if (moveListener != null) {
                    moveListener.move(true);
                }
                //偏移量
                float dx = rawX - mLastX;
                float dy = rawY - mLastY;
                if (!isDrug) {
                    // A drag starts once the finger leaves the touch slop around the down point, and lasts to the release.
                    float sx = event.getRawX() - mDownX;
                    float sy = event.getRawY() - mDownY;
                    isDrug = Math.sqrt(sx * sx + sy * sy) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                }
                //实时的x与y
                float x = getX() + dx;
                float y = getY() + dy;
                //检测是否到达边缘 左上右下
                x = x < 0 ? 0 : x > mParentWidth - getWidth() ? mParentWidth - getWidth() : x;
                // Example: parent height 1000, view height 100 and maxY equal to 50 px give at
                // most 850. minY is applied afterwards, so it wins when it exceeds that bound.
                y = y < 0 ? 0 : y > mParentHeight - getHeight() - SizeUtils.dp2px(maxY) ? mParentHeight - getHeight() - SizeUtils.dp2px(maxY) : y;

                y = y < minY ? minY : y;

                setX(x);
                setY(y);
                break;

            case MotionEvent.ACTION_UP:
                //不可拖动时交给父类处理
                if (!isDrag)
                    return super.onTouchEvent(event);
                //通知拖动结束
                if (moveListener != null) {
                    moveListener.move(false);
                }
                //判断边缘吸附
                if (isAttach) {
                    // The side comes from the finger's screen X against half the parent width.
                    // Both sides keep the current y, so the vertical drag position is kept.
                    if (event.getRawX() <= mParentWidth / 2) {
                        // Example: a 1080 px wide parent snaps left for a release at raw X up to
                        // 540; the right-side target is the parent width minus the view width
                        // minus margin_horizontal.
                        isOnLeft = true;
                        //靠左吸附
                        animate().setInterpolator(new OvershootInterpolator())
                                .setDuration(400)
                                .x(margin_horizontal)
                                .y(getY())
                                .start();
                    } else {
                        isOnLeft = false;
                        //靠右吸附
                        animate().setInterpolator(new OvershootInterpolator())
                                .setDuration(400)
                                .x(mParentWidth - getWidth() - margin_horizontal)
                                .y(getY())
                                .start();
                    }
                }
                break;
            default:
                break;
        }
        // Same as isDrug || super.onTouchEvent(event). Once isDrug is set, the super call is
        // skipped, so the release after a drag performs no click. On ACTION_DOWN the result is the
        // super result alone, so later events only arrive here if the layout's own handling
        // consumes the down, for example when it is clickable.
        return !isDrug && !super.onTouchEvent(event) ? false : true;
    }

    /**
     * Jumps at once (duration 0) to margin_horizontal, margin_vertical in parent coordinates.
     */
    public void resetLocation() {
        animate().setInterpolator(new OvershootInterpolator())
                .setDuration(0)
                .x(margin_horizontal)
                .y(margin_vertical)
                .start();
    }

    public boolean isOnLeft() {
        return isOnLeft;
    }
}
