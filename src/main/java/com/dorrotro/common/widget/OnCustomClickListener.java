package com.dorrotro.common.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点的点击监听：间隔不足 MIN_CLICK_DELAY_TIME 的重复点击被忽略
 */
public abstract class OnCustomClickListener implements View.OnClickListener {

    public static final long MIN_CLICK_DELAY_TIME = 500L;

    /**
     * 上次生效点击的时间，-1 表示还没有点击过，第一次点击总会生效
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
