package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup's AttachPopupView (com.lxj:xpopup, not served): the content sits next to
 * the builder's atView, or at the last touch point on its watchView, or in the middle when neither
 * is set.
 */
public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getContentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void placeContent() {
        if (contentContainer == null) {
            return;
        }
        int x;
        int y;
        if (popupInfo.atView != null) {
            Rect r = anchorRect(popupInfo.atView);
            x = horizontal() ? r.right : r.left;
            y = horizontal() ? r.top : r.bottom;
        } else if (popupInfo.touchPoint != null) {
            x = (int) popupInfo.touchPoint.x;
            y = (int) popupInfo.touchPoint.y;
        } else {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.leftMargin = x + popupInfo.offsetX;
        lp.topMargin = y + popupInfo.offsetY;
        contentContainer.setLayoutParams(lp);
    }

    /** True when the content goes beside the anchor rather than below it. */
    protected boolean horizontal() {
        return false;
    }

    private static Rect anchorRect(View v) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        return new Rect(loc[0], loc[1], loc[0] + v.getWidth(), loc[1] + v.getHeight());
    }
}
