package com.meishu.sdk.core.loader;

/**
 * Stand-in for Meishu's InteractionListener (closed, not served): events of a shown ad.
 */
public interface InteractionListener {
    void onAdClicked();

    void onAdExposure();

    void onAdClosed();
}
