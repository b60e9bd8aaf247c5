package com.dorrotro.lib.ads.orchard;

import android.app.Application;

import com.dorrotro.lib.ads.orchard.osdk.OAdsCSJUtils;

/**
 * Makes the orchard ad manager. CSJ goes through {@link OAdsCSJUtils}; the GDT SDK itself is
 * initialised by the app (AdManager), so its app id needs nothing more here.
 */
public final class OAdsManagerFactory {

    private OAdsManagerFactory() {
    }

    public static OAdsManagerApi createXAdsManagerApiImpl() {
        return new OAdsManagerApi() {
            @Override
            public void initOAds(Application application, String gdtAppId, String csjAppId) {
                OAdsCSJUtils.getInstance().initOAds(application, csjAppId);
            }
        };
    }
}
