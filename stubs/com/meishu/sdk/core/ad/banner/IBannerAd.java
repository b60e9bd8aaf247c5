package com.meishu.sdk.core.ad.banner;

import android.view.ViewGroup;

import com.meishu.sdk.core.loader.InteractionListener;

/**
 * Stand-in for Meishu's IBannerAd (closed, not served): a loaded banner. The stand-in never loads one.
 */
public interface IBannerAd {
    void showAd(ViewGroup container);

    void setInteractionListener(InteractionListener listener);
}
