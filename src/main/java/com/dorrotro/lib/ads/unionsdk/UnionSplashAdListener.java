package com.dorrotro.lib.ads.unionsdk;

import android.view.View;

/**
 * Told what happens to a CSJ splash ad.
 */
public interface UnionSplashAdListener {
    void onAdLoad();

    /**
     * The ad loaded but has no view to show, or no container was given.
     */
    void onAdLoadFail();

    void onAdError(int code, String message);

    void onAdShow(View view, int interactionType);

    void onAdClicked(View view, int interactionType);

    /**
     * The splash closed, for whatever reason.
     */
    void onAdSkip();
}
