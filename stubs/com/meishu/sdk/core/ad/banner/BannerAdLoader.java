package com.meishu.sdk.core.ad.banner;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.NoFillLoader;
import com.meishu.sdk.core.utils.AdErrorInfo;

/**
 * Stand-in for Meishu's BannerAdLoader (closed, not served): every load answers onAdError.
 */
public class BannerAdLoader extends NoFillLoader {
    private final BannerAdEventListener listener;

    /**
     * Activity and slot are ignored; the SDK would request an ad.
     */
    public BannerAdLoader(Activity activity, MsAdSlot slot, BannerAdEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onNoFill(AdErrorInfo error) {
        listener.onAdError(error);
    }
}
