package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's TTCustomController (com.pangle.cn:ads-sdk, closed, not served): what the
 * app lets the ads SDK use.
 */
public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }
}
