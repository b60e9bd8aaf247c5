/*
 * Binds one show call's listener to the slot it was shown from. Each SDK callback first calls
 * current() and forwards only if it returns non-null. Events carry AdJsonUtils' success JSON, or
 * for a playback failure an OAdError with code 1013 and an error JSON.
 */
package com.dorrotro.lib.ads.orchard.osdk;

import android.os.Bundle;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorrotro.lib.ads.orchard.OAdsShowListener;
import com.dorrotro.lib.ads.orchard.oentity.CSJAdsStatus;
import com.dorrotro.lib.ads.orchard.oentity.OAdError;
import com.dorrotro.lib.ads.utils.AdJsonUtils;

/**
 * Passes a playing CSJ reward video's events to the show listener, for as long as the slot's
 * status still holds that listener (a later show or freedAds replaces or clears it). A closed
 * ad is used up, so closing takes it off the slot.
 */
public class RewardVideoInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    private final OAdsShowListener listener;
    private final CSJAdsStatus status;
    private final String ads;
    private final String adid;

    public RewardVideoInteractionListener(OAdsShowListener listener, CSJAdsStatus status, String ads, String adid) {
        this.listener = listener;
        this.status = status;
        this.ads = ads;
        this.adid = adid;
    }

    /**
     * Uses ==, not equals, so a distinct listener that merely equals this one still counts as a
     * replacement.
     */
    private OAdsShowListener current() {
        return status.getShowListener() == listener ? listener : null;
    }

    private String json() {
        return AdJsonUtils.successResultJson(ads, adid);
    }

    @Override
    public void onAdShow() {
        OAdsShowListener l = current();
        if (l != null) {
            l.onAdShow(json());
        }
    }

    @Override
    public void onAdVideoBarClick() {
        OAdsShowListener l = current();
        if (l != null) {
            l.onAdVideoBarClick(json());
        }
    }

    @Override
    public void onAdClose() {
        // current() is read before the slot is reset, so the active listener still hears the
        // close. The reset runs even when no listener is current.
        OAdsShowListener l = current();
        status.setTtRewardVideoAd(null);
        // Load status 1 marks the slot idle, so it can load a new ad.
        status.setLoadStatus(1);
        if (l != null) {
            l.onAdClose(json());
        }
    }

    @Override
    public void onVideoComplete() {
        OAdsShowListener l = current();
        if (l != null) {
            l.onVideoComplete(json());
        }
    }

    @Override
    public void onVideoError() {
        OAdsShowListener l = current();
        if (l != null) {
            // The same code, 1013, goes into both the OAdError and its JSON message.
            l.onVideoError(new OAdError(1013, AdJsonUtils.errorResultJson(ads, adid, 1013, "视频播放错误")));
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        OAdsShowListener l = current();
        if (l != null) {
            l.onRewardVerify(rewardVerify, rewardAmount, rewardName);
        }
    }

    @Override
    public void onSkippedVideo() {
        OAdsShowListener l = current();
        if (l != null) {
            l.onSkippedVideo(json());
        }
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
    }
}
