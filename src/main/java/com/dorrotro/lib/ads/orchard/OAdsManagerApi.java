package com.dorrotro.lib.ads.orchard;

import android.app.Application;

/**
 * The orchard ad manager: GDT and CSJ behind one entry.
 */
public interface OAdsManagerApi {
    void initOAds(Application application, String gdtAppId, String csjAppId);
}
