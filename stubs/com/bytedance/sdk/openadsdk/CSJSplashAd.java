package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for Pangle's CSJSplashAd (com.pangle.cn:ads-sdk, closed, not served): a loaded splash
 * ad. The stand-in never loads one.
 */
public interface CSJSplashAd {
    View getSplashView();

    int getInteractionType();

    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
