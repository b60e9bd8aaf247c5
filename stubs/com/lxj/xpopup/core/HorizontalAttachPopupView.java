package com.lxj.xpopup.core;

import android.content.Context;

/**
 * Stand-in for XPopup's HorizontalAttachPopupView (com.lxj:xpopup, not served): an
 * {@link AttachPopupView} placed beside its anchor.
 */
public class HorizontalAttachPopupView extends AttachPopupView {
    public HorizontalAttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected boolean horizontal() {
        return true;
    }
}
