package com.lxj.xpopup.animator;

import android.view.View;

/**
 * Stand-in for XPopup's PopupAnimator (com.lxj:xpopup, not served): animates the popup's content
 * view ({@link #targetView}) when it is shown and dismissed.
 */
public abstract class PopupAnimator {
    public View targetView;

    public PopupAnimator() {
    }

    public PopupAnimator(View target) {
        this.targetView = target;
    }

    /** Puts the target into its start state. */
    public abstract void initAnimator();

    public abstract void animateShow();

    public abstract void animateDismiss();
}
