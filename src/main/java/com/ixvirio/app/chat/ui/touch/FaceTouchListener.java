/*
 * Turns touches on a grid of faces into picks and previews. ACTION_DOWN records the cell and, in
 * MODE_PREVIEW, posts startPreview after the helper's long-press timeout. Moving off that cell
 * first cancels the pending preview, and lifting on the same cell counts as a tap. Once the
 * preview starts, paging is off and each move previews the cell under the finger. Lifting or
 * cancelling dismisses the preview and turns paging back on.
 */
package com.ixvirio.app.chat.ui.touch;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import androidx.viewpager.widget.ViewPager;

/**
 * Touches on a page of faces: a tap picks the face under the finger; a long press shows the face
 * enlarged (and stops the pager from paging) until the finger lifts, following the finger from face
 * to face.
 */
public class FaceTouchListener implements View.OnTouchListener {
    /** The mode in which a long press previews the face. */
    public static final int MODE_PREVIEW = 1;

    private final ViewPager viewPager;
    private final TouchGestureHelper helper;
    private final FaceTouchCallback callback;
    private final int mode;
    /**
     * Taken from each onTouch call so that preview can map positions to the child views of the
     * grid being touched.
     */
    private AbsListView grid;
    /**
     * The cell the gesture began on. It becomes INVALID_POSITION once the finger leaves that cell,
     * which rules out a tap for the rest of the gesture.
     */
    private int downPosition = AbsListView.INVALID_POSITION;
    private boolean previewing;
    /**
     * Runs after the long-press timeout; requestDisallowInterceptTouchEvent keeps the pager from
     * taking the drag as a page swipe.
     */
    private final Runnable startPreview = new Runnable() {
        @Override
        public void run() {
            previewing = true;
            callback.onPagingEnabled(false);
            if (viewPager != null) {
                viewPager.requestDisallowInterceptTouchEvent(true);
            }
            preview(downPosition);
        }
    };

    public FaceTouchListener(ViewPager viewPager, TouchGestureHelper helper, FaceTouchCallback callback, int mode) {
        this.viewPager = viewPager;
        this.helper = helper;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        grid = (AbsListView) v;
        int position = grid.pointToPosition((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPosition = position;
                previewing = false;
                if (mode == MODE_PREVIEW && position != AbsListView.INVALID_POSITION) {
                    v.postDelayed(startPreview, helper.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (previewing) {
                    preview(position);
                } else if (position != downPosition) {
                    v.removeCallbacks(startPreview);
                    downPosition = AbsListView.INVALID_POSITION;
                }
                return true;
            case MotionEvent.ACTION_UP:
                v.removeCallbacks(startPreview);
                if (previewing) {
                    endPreview();
                } else if (position != AbsListView.INVALID_POSITION && position == downPosition) {
                    v.performClick();
                    callback.onFaceClick(position);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                v.removeCallbacks(startPreview);
                if (previewing) {
                    endPreview();
                }
                return true;
            // Other actions, such as extra pointers, are not consumed.
            default:
                return false;
        }
    }

    private void preview(int position) {
        // A spot off any face, with no preview path or with no visible child, dismisses the popup
        // but leaves previewing on, so sliding back onto a face shows it again. The child index is
        // the position minus the first visible position.
        String path = position == AbsListView.INVALID_POSITION ? null : callback.getPreviewPath(position);
        View cell = position == AbsListView.INVALID_POSITION ? null
                : grid.getChildAt(position - grid.getFirstVisiblePosition());
        if (TextUtils.isEmpty(path) || cell == null) {
            helper.dismissPreview();
            return;
        }
        helper.showPreview(cell, path);
        callback.onPreview(path);
    }

    private void endPreview() {
        previewing = false;
        helper.dismissPreview();
        callback.onPagingEnabled(true);
    }

    public interface FaceTouchCallback {
        void onFaceClick(int position);

        void onPagingEnabled(boolean enabled);

        /**
         * @return the picture to preview for the face at the position, or null for none
         */
        String getPreviewPath(int position);

        void onPreview(String path);
    }
}
