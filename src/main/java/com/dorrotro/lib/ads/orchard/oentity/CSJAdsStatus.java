/*
 * Mutable record of one ad slot that RewardVideoInteractionListener reads and writes while a
 * reward video plays. The loaded ad and the current show listener live here between load, show and
 * close. The interaction listener checks getShowListener() against its own listener to decide
 * whether events still reach a caller. On close it drops the ad and sets the load status back to
 * 1.
 */
package com.dorrotro.lib.ads.orchard.oentity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorrotro.lib.ads.orchard.OAdsLoadListener;
import com.dorrotro.lib.ads.orchard.OAdsShowListener;

/**
 * State of one CSJ (Pangle) ad slot: its loader, its loaded ad and the listeners.
 * Load status: 1 idle or failed, 2 loading, 3 loaded.
 */
public class CSJAdsStatus {

    private String objId;
    private String platform;
    private String adid;
    private int initStatus;
    private int loadStatus;
    private long loadTime;
    private TTAdNative ttAdNative;
    /**
     * Set to null when the ad closes, since a shown reward ad is used up; a new one must be loaded
     * before the next show.
     */
    private TTRewardVideoAd ttRewardVideoAd;
    private OAdsLoadListener loadListener;
    /**
     * Compared by reference in RewardVideoInteractionListener, so storing a different listener
     * here silences events from an earlier show.
     */
    private OAdsShowListener showListener;

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setInitStatus(int initStatus) {
        this.initStatus = initStatus;
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public TTAdNative getTtAdNative() {
        return ttAdNative;
    }

    public void setTtAdNative(TTAdNative ttAdNative) {
        this.ttAdNative = ttAdNative;
    }

    public TTRewardVideoAd getTtRewardVideoAd() {
        return ttRewardVideoAd;
    }

    public void setTtRewardVideoAd(TTRewardVideoAd ttRewardVideoAd) {
        this.ttRewardVideoAd = ttRewardVideoAd;
    }

    public void setLoadListener(OAdsLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public OAdsShowListener getShowListener() {
        return showListener;
    }

    public void setShowListener(OAdsShowListener showListener) {
        this.showListener = showListener;
    }
}
