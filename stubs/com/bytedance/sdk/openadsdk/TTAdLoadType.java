package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's TTAdLoadType (com.pangle.cn:ads-sdk, closed, not served).
 */
public enum TTAdLoadType {
    UNKNOWN, PRELOAD, LOAD
}
