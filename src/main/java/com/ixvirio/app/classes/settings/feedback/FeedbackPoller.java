package com.ixvirio.app.classes.settings.feedback;

import android.os.Handler;

/**
 * Asks the feedback page to fetch the help desk's answers again every {@link #INTERVAL_MS}: it
 * sends message 1 to the page's handler until it is stopped.
 */
public class FeedbackPoller implements Runnable {
    public static final long INTERVAL_MS = 30_000L;
    private static final int MSG_LOAD = 1;

    private final Handler handler;
    private boolean stopped;

    public FeedbackPoller(Handler handler) {
        this.handler = handler;
    }

    public void start() {
        stopped = false;
        handler.removeCallbacks(this);
        handler.postDelayed(this, INTERVAL_MS);
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
        if (stopped) {
            handler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        if (!stopped) {
            handler.sendEmptyMessage(MSG_LOAD);
            handler.postDelayed(this, INTERVAL_MS);
        }
    }
}
