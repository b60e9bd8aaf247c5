/*
 * Wraps the first child of a ConstraintLayout in this FrameLayout so that the content can be
 * dragged straight down with a ViewDragHelper. Call bind after construction and before any touch,
 * because it sets the root view, the screen height and the release threshold that the drag
 * callback reads. Touches are intercepted only while the given scrollable view is at its top, so
 * inner scrolling wins otherwise. On release the content either snaps back or slides off the
 * bottom of the screen. The ScrollListener is told when the content reaches the bottom, or when it
 * is flung down while sliding out is disabled.
 */
package com.ixvirio.app.wucai.view.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.DisplayHelper;

public class SlideBackFullDialog extends FrameLayout {
    private ViewDragHelper mViewDragHelper;
    //释放时超过该高度则滑出，否则回弹
    private Float mSlideHeight;
    private ConstraintLayout mDecorView;
    private View mRootView;
    /**
     * Set in bind and used both as the vertical drag range and as the off-screen target when the
     * content slides out.
     */
    private int mScreenHeight;
    private Context context;
    /**
     * Decides whether a touch may start a drag; see onInterceptTouchEvent.
     */
    private View scrollableView;
    private View parentView;
    //释放时是否可以滑出关闭
    private boolean isCanScroll = true;


    public SlideBackFullDialog(@NonNull Context context,  ConstraintLayout decorView,  View view) {
        super(context);
        this.mDecorView = decorView;
        this.scrollableView = view;
        this.context = context;
        // The helper works on this layout's children and reports through DragCallback.
        mViewDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    /** 把根布局包装进可拖动的布局并放回DecorView */
    public void bind() {
        //取出根布局
        mRootView = mDecorView.getChildAt(0);

        //把根布局移除DecorView
        mDecorView.removeView(mRootView);

        //把根布局添加到可以拖动的布局中
        addView(mRootView);

        //把包装的根布局添加到DecorView中
        mDecorView.addView(this);
        //得到屏幕的高度
        mScreenHeight = DisplayHelper.getRealScreenSize(context)[1];
        // For example, a 2000 px tall screen gives a 600 px threshold.
        mSlideHeight = mScreenHeight * 0.3f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A RecyclerView is at its top when it cannot scroll up (-1). Any other view counts as at
        // its top only when getScrollY is 0. Away from the top, returning false leaves the gesture
        // to the inner content.
        if (scrollableView instanceof RecyclerView) {
            if (!ViewCompat.canScrollVertically((RecyclerView)scrollableView, -1)) {
                return mViewDragHelper.shouldInterceptTouchEvent(event);
            } else {
                return false;
            }
        } else {
            if (scrollableView.getScrollY() == 0) {
                return mViewDragHelper.shouldInterceptTouchEvent(event);
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mViewDragHelper.processTouchEvent(event);
        // All events go to the helper, and returning true keeps the rest of the gesture coming to
        // this layout once it has intercepted.
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle animation, and invalidate triggers computeScroll again
        // until the helper reports it has finished.
        if (mViewDragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // After bind, the only child is mRootView, so that is the view captured.
            return true;    //所有的这个根布局可以拖动
        }

        //水平方向
        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // Returning 0 pins the content horizontally.
            return 0;
        }

        //垂直方向
        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            return Math.max(top, 0);//让根布局每次拖动都贴着父View的顶部，最小位置为0
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A nonzero vertical range lets the helper start a vertical drag even over children
            // that consume clicks.
            return mScreenHeight;   //拖动范围
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int top = releasedChild.getTop();//得到在父布局中的top值
            LogUtil.d("yvel:{}", yvel);
            // When sliding out is disabled, the content always returns to the top. A downward
            // fling faster than 10 px/s first fires onScrolling.
            if (!isCanScroll){
                //手向下甩动
                if (scrollListener!=null&&yvel>10){
                    scrollListener.onScrolling();
                }
                //回到顶部
                mViewDragHelper.settleCapturedViewAt(0, 0);
                invalidate();
            } else {
                // With a 600 px threshold, a release at top 500 snaps back to 0. A release at top
                // 700 slides to mScreenHeight.
                if (top <= mSlideHeight) {
                    mViewDragHelper.settleCapturedViewAt(0, 0);
                } else {
                    mViewDragHelper.settleCapturedViewAt(0, mScreenHeight);
                }
                invalidate();
            }

        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (changedView == mRootView){
                // Fires once the slide-out settles at or past the screen height, which is the
                // signal that the content has left the screen.
                if (top>=mScreenHeight){
                    if (scrollListener!=null){
                        scrollListener.onScrollBottom();
                    }
                }
            }

        }
    }

    /** 设置释放时是否可以滑出关闭 */
    public void setCanScroll(boolean canScroll){
        // Read only when a drag is released, so a change affects the next release.
        this.isCanScroll = canScroll;
    }

    private ScrollListener scrollListener;
    /** 设置滚动监听 */
    public void setScrollListener(ScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    /**
     * Both callbacks are optional; a null listener is skipped.
     */
    public interface ScrollListener{

        /** 滑到底部了 */
        void onScrollBottom();

        /** 不可滑出时手向下甩动了 */
        void onScrolling();
    }
}
