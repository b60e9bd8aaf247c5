package com.dorrotro.lib.ads.orchard;

import com.dorrotro.lib.ads.orchard.oentity.OAdError;

/**
 * Told what happens while a reward video ad plays; each json is AdJsonUtils' result JSON for the
 * ad.
 */
public interface OAdsShowListener {
    void onAdShow(String json);

    void onAdVideoBarClick(String json);

    void onAdClose(String json);

    void onVideoComplete(String json);

    void onVideoError(OAdError error);

    /**
     * @param rewardVerify whether the reward is granted
     */
    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onSkippedVideo(String json);
}
