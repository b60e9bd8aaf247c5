package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for GDT's UnifiedInterstitialAD (closed, not served): ads are not rebuilt; every load
 * answers onNoAD on the main thread, so the ad is never valid and never shown.
 */
public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        reportNoAd();
    }

    public void loadFullScreenAD() {
        reportNoAd();
    }

    public boolean isValid() {
        return false;
    }

    public void show(Activity activity) {
    }

    public void showFullScreenAD(Activity activity) {
    }

    private void reportNoAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(-1, "ad SDK not available (stand-in)"));
            }
        });
    }
}
