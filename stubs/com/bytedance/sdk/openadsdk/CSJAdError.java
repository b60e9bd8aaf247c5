package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's CSJAdError (com.pangle.cn:ads-sdk, closed, not served): a load error.
 */
public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
