package com.dorrotro.lib.ads.unionsdk;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Told how loading CSJ feed ads went.
 */
public interface UnionFeedAdListener {
    void onError(int code, String message);

    void onFeedAdLoad(List<TTNativeExpressAd> ads);
}
