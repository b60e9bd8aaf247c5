package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's TTNativeExpressAd (com.pangle.cn:ads-sdk, closed, not served): a loaded
 * template ad. The stand-in never loads one.
 */
public interface TTNativeExpressAd {
}
