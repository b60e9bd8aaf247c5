/*
 * Finishes the card reveal by stamping its end time on GameCardDialog and scheduling the close
 * check on the dialog's handler.
 */
package com.ixvirio.app.singleton.home.voicecalls.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RevealAnimationListener extends AnimatorListenerAdapter {

    final GameCardDialog dialog;

    RevealAnimationListener(GameCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // checkAndDismiss measures its 2000 ms from this stamp.
        dialog.shownAt = System.currentTimeMillis();
        // closes the card after 2s if a close was requested meanwhile
        dialog.handler.postDelayed(() -> {
            if (dialog.flipped) {
                dialog.playCloseAnimation();
            }
        }, 2000);
    }
}
