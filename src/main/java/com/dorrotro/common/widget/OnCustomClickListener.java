package com.dorrotro.common.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener against rapid repeated clicks: a repeat click within MIN_CLICK_DELAY_TIME is ignored
 */
public abstract class OnCustomClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 500L;

    /**
     * Time of the last accepted click; -1 means no click yet, so the first click always goes through
     */
    private long lastClickTime = -1L;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime < 0 || now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onCustomClick(v);
        }
    }

    public abstract void onCustomClick(View v);
}
