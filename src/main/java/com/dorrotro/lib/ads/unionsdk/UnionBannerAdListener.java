package com.dorrotro.lib.ads.unionsdk;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Told how loading a CSJ banner went.
 */
public interface UnionBannerAdListener {
    void onError(int code, String message);

    void onNativeExpressAdLoad(TTNativeExpressAd ad);
}
