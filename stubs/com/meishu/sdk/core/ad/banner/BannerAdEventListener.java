package com.meishu.sdk.core.ad.banner;

import com.meishu.sdk.core.utils.AdErrorInfo;

/**
 * Stand-in for Meishu's BannerAdEventListener (closed, not served).
 */
public interface BannerAdEventListener {
    void onAdError(AdErrorInfo error);

    void onAdReady(IBannerAd ad);
}
