/*
 * getSDKVersion gives a fixed string rather than the SDK's version, and loadSplashAd ignores its
 * timeout, posting its failure at once whatever timeout is passed.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for Pangle's TTAdManager (com.pangle.cn:ads-sdk, closed, not served): hands out a
 * {@link TTAdNative} whose every load reports "no ad".
 */
public class TTAdManager {
    TTAdManager() {
    }

    public String getSDKVersion() {
        return "stand-in";
    }

    /** Asks for nothing: the stand-in needs no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }

    public TTAdNative createAdNative(Context context) {
        return new NoFillAdNative();
    }

    /** Every load answers, on the main thread, that there is no ad. */
    private static final class NoFillAdNative implements TTAdNative {
        @Override
        public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
            TTAdSdk.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(TTAdSdk.CODE_UNAVAILABLE, TTAdSdk.MSG_UNAVAILABLE);
                }
            });
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            loadNativeExpressAd(adSlot, listener);
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
            TTAdSdk.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(TTAdSdk.CODE_UNAVAILABLE, TTAdSdk.MSG_UNAVAILABLE);
                }
            });
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
            TTAdSdk.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(TTAdSdk.CODE_UNAVAILABLE, TTAdSdk.MSG_UNAVAILABLE);
                }
            });
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
            TTAdSdk.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashLoadFail(new CSJAdError(TTAdSdk.CODE_UNAVAILABLE, TTAdSdk.MSG_UNAVAILABLE));
                }
            });
        }
    }
}
