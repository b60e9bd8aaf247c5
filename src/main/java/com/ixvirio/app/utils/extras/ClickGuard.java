package com.ixvirio.app.utils.extras;

import android.view.View;

/**
 * Guards buttons against double taps.
 */
public class ClickGuard {
    /**
     * Taps closer together than this are dropped.
     */
    public static final long GUARD_MS = 500;

    private ClickGuard() {
    }

    /**
     * A click listener that passes on a tap only when the last one passed on is at least {@link #GUARD_MS} ago.
     */
    public abstract static class OnSafeClickListener implements View.OnClickListener {
        private long lastClick;

        @Override
        public final void onClick(View v) {
            long now = android.os.SystemClock.elapsedRealtime();
            if (now - lastClick >= GUARD_MS) {
                lastClick = now;
                onSafeClick(v);
            }
        }

        protected abstract void onSafeClick(View v);
    }
}
