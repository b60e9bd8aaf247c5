package com.meishu.sdk.core.ad.interstitial;

import com.meishu.sdk.core.utils.AdErrorInfo;

/**
 * Stand-in for Meishu's InterstitialAdEventListener (closed, not served).
 */
public interface InterstitialAdEventListener {
    void onAdError(AdErrorInfo error);

    void onAdReady(InterstitialAd ad);
}
