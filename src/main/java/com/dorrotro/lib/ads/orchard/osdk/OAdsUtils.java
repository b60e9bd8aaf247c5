package com.dorrotro.lib.ads.orchard.osdk;

import android.app.Activity;
import android.content.Context;

import com.dorrotro.lib.ads.orchard.OAdsLoadListener;
import com.dorrotro.lib.ads.orchard.OAdsShowListener;

/**
 * One ad platform behind the orchard ad manager. Ads are keyed by platform ("CSJ", "GDT") and ad
 * id; results are AdJsonUtils' JSON strings.
 */
public abstract class OAdsUtils {

    public abstract void initOAds(Context context, String appId);

    public abstract String createOAds(Activity activity, String ads, String adid);

    public abstract void preLoadOAds(String ads, String adid, OAdsLoadListener listener);

    public abstract String queryAdsStatus(String ads, String adid);

    public abstract void showOAds(Activity activity, String ads, String adid, OAdsShowListener listener);

    public abstract String freedAds(String ads, String adid);
}
