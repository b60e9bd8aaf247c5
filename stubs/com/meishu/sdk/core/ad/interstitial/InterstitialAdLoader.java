package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.NoFillLoader;
import com.meishu.sdk.core.utils.AdErrorInfo;

/**
 * Stand-in for Meishu's InterstitialAdLoader (closed, not served): every load answers onAdError.
 */
public class InterstitialAdLoader extends NoFillLoader {
    private final InterstitialAdEventListener listener;

    /**
     * Activity and slot are ignored; the SDK would request an interstitial.
     */
    public InterstitialAdLoader(Activity activity, MsAdSlot slot, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onNoFill(AdErrorInfo error) {
        listener.onAdError(error);
    }
}
