package com.dorrotro.lib.ads.unionsdk;

/**
 * Told what happens to a CSJ reward video.
 */
public interface UnionRewardVideoAdListener {
    void onLoadError(int code, String message);

    void onAdShow();

    void onAdVideoBarClick();

    void onAdClose();

    void onVideoComplete();

    void onVideoError();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
}
