package com.dorrotro.lib.ads.orchard.oentity;

/**
 * An ad that failed to load or play: the SDK's code and a JSON description from AdJsonUtils.
 */
public class OAdError {

    private final int code;
    private final String message;

    public OAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
