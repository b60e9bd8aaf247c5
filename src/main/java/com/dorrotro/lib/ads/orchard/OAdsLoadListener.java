package com.dorrotro.lib.ads.orchard;

import com.dorrotro.lib.ads.orchard.oentity.OAdError;

/**
 * Told how preloading an ad went.
 */
public interface OAdsLoadListener {
    /**
     * The ad's material is loaded; json is AdJsonUtils' status JSON.
     */
    void onADLoad(String json);

    /**
     * The ad's video is cached on the device.
     */
    void onVideoCached();

    void onLoadError(OAdError error);
}
