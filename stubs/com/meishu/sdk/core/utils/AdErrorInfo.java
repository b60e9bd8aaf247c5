package com.meishu.sdk.core.utils;

/**
 * Stand-in for Meishu's AdErrorInfo (closed, not served): why an ad did not load.
 */
public class AdErrorInfo {
    private final int code;
    private final String message;

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdErrorInfo{" + code + ", " + message + "}";
    }
}
