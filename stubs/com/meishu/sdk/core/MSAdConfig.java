/*
 * Only the app id is kept; other Builder settings are ignored.
 */
package com.meishu.sdk.core;

/**
 * Stand-in for Meishu's MSAdConfig (closed, not served): the init options.
 */
public class MSAdConfig {
    private String appId;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final MSAdConfig config = new MSAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder enableDebug(boolean debug) {
            return this;
        }

        public Builder downloadConfirm(int confirm) {
            return this;
        }

        public Builder enableOaid(boolean enable) {
            return this;
        }

        public MSAdConfig build() {
            return config;
        }
    }
}
