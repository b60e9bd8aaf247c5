/*
 * Wraps one int, pattern, with no @SerializedName, so Gson binds it by its field name.
 */
package com.ixvirio.app.domain.model.account;

/**
 * 双方登录模式的情况
 */
public class PatternResult {
    private int pattern;

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }
}
