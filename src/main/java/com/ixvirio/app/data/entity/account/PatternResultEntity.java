package com.ixvirio.app.data.entity.account;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a pattern check.
 */
public class PatternResultEntity {

    @SerializedName("pattern")
    private int pattern;

    public int getPattern() {
        return pattern;
    }
}
