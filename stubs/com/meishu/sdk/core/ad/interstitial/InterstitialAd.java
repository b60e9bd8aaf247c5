package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.loader.InteractionListener;

/**
 * Stand-in for Meishu's InterstitialAd (closed, not served): a loaded interstitial. The stand-in
 * never loads one.
 */
public interface InterstitialAd {
    void showAd(Activity activity);

    void setInteractionListener(InteractionListener listener);
}
