/*
 * Adds swipe-to-close to a view through a touch listener set by bind(). It tracks where the
 * gesture started and whether a horizontal drag has begun. While dragging, it moves the view by
 * the drag distance. On release, it either finishes the activity or animates the view back.
 */
package com.ixvirio.app.wucai.view.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swipe-right-to-close: once bound, a swipe to the right over the view that is longer than a
 * third of its width, and more horizontal than vertical, finishes the activity; a shorter one
 * slides the view back.
 */
public class SlideBackLayout {

    private final Activity activity;
    private final View view;
    private float downX;
    private float downY;
    /**
     * Set when a gesture qualifies as a horizontal drag and cleared on DOWN and on release.
     */
    private boolean dragging;

    public SlideBackLayout(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Replaces any touch listener already on the view; bind must be called for the swipe to work.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bind() {
        final int touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw screen coordinates are used because translating the view shifts its
                        // own coordinate space, which would distort dx during the drag.
                        downX = event.getRawX();
                        downY = event.getRawY();
                        dragging = false;
                        // Returns false so the view's own touch handling, such as clicks, still
                        // gets the gesture until a drag starts.
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        // A drag starts when dx passes the touch slop and is more than twice |dy|.
                        // For example, with a slop of 24, dx 30 and dy 10 qualify (30 > 20), but
                        // dx 30 and dy 20 do not.
                        if (!dragging && dx > touchSlop && dx > Math.abs(dy) * 2) {
                            dragging = true;
                        }
                        if (dragging) {
                            // The shift is clamped at 0, so dragging back left of the start point
                            // leaves the view in place rather than moving it left.
                            view.setTranslationX(Math.max(0, dx));
                            return true;
                        }
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging) {
                            dragging = false;
                            // The threshold is a third of the view's width: on a 1080 px wide
                            // view, a release past 360 px closes the activity.
                            if (view.getTranslationX() > view.getWidth() / 3f) {
                                activity.finish();
                            } else {
                                // A cancelled drag is treated the same as a release.
                                view.animate().translationX(0).setDuration(150).start();
                            }
                            return true;
                        }
                        return false;
                    default:
                        return false;
                }
            }
        });
    }
}
