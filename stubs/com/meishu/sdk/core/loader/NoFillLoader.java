package com.meishu.sdk.core.loader;

import android.os.Handler;
import android.os.Looper;

import com.meishu.sdk.core.utils.AdErrorInfo;

/**
 * Part of the Meishu ads SDK stand-in (closed, not served): the common base of its loaders, which
 * answer every load with an error on the main thread, since ads are not rebuilt.
 */
public abstract class NoFillLoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    protected abstract void onNoFill(AdErrorInfo error);

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    onNoFill(new AdErrorInfo(-1, "ad SDK not available (stand-in)"));
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }
}
