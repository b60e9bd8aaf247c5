/*
 * Tells a tap from a long press by posting a delayed runnable on touch down and removing it on up
 * or cancel. If the runnable has run, each move picks again the face under the finger. The grid,
 * the down point and the previewing flag are shared between onTouch and that runnable. The
 * callback supplies face ids by position and turns the page's scrolling on and off.
 */
package com.ixvirio.app.presentation.store.view;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvirio.app.classes.chat.input.faces.FaceInputHelper;

/**
 * Touches on a pack's grid of faces: a long press shows the face under the finger enlarged, following
 * the finger from face to face (the page does not scroll meanwhile), until the finger lifts.
 */
public class StickerTouchListener implements View.OnTouchListener {

    private final FaceInputHelper helper;
    private final Callback callback;
    /**
     * Taken from the touched view on each event, so this listener must be set on a RecyclerView.
     */
    private RecyclerView grid;
    private boolean previewing;
    private float downX;
    private float downY;
    private final Runnable startPreview = new Runnable() {
        @Override
        public void run() {
            previewing = true;
            callback.setScrollEnabled(false);
            // Stops the parent from taking over the gesture, so moves keep reaching the grid while
            // the preview shows.
            grid.getParent().requestDisallowInterceptTouchEvent(true);
            preview(downX, downY);
        }
    };

    public StickerTouchListener(FaceInputHelper helper, Callback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        grid = (RecyclerView) v;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                previewing = false;
                downX = event.getX();
                downY = event.getY();
                // Returning true claims the gesture, so the move and up events that follow come
                // here.
                v.postDelayed(startPreview, helper.getLongPressTimeout());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (previewing) {
                    preview(event.getX(), event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A finger lifted before the timeout cancels the pending preview, so a short tap
                // shows nothing.
                v.removeCallbacks(startPreview);
                if (previewing) {
                    previewing = false;
                    helper.dismissPreview();
                    callback.setScrollEnabled(true);
                    grid.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
            default:
                return false;
        }
    }

    private void preview(float x, float y) {
        View cell = grid.findChildViewUnder(x, y);
        int position = cell == null ? RecyclerView.NO_POSITION : grid.getChildAdapterPosition(cell);
        // A point between cells finds no child, which gives no position and a null id, so the
        // preview is dismissed rather than left on the last face.
        String id = position == RecyclerView.NO_POSITION ? null : callback.getStickerId(position);
        if (TextUtils.isEmpty(id)) {
            helper.dismissPreview();
            return;
        }
        helper.showPreview(cell, id);
        callback.onSelected(id);
    }

    public interface Callback {
        /**
         * The face {@code id} is shown enlarged.
         */
        void onSelected(String id);

        void setScrollEnabled(boolean enable);

        /**
         * @return the id of the face at the position: its picture's address
         */
        String getStickerId(int position);
    }
}
