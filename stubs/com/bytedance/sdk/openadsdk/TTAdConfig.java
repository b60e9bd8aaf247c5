/*
 * The Builder methods from useTextureView to supportMultiProcess drop their arguments, unlike
 * Pangle's TTAdConfig, which keeps each option; appName and customController are stored, but only
 * getAppId reads anything back.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for Pangle's TTAdConfig (com.pangle.cn:ads-sdk, closed, not served): the init options.
 */
public class TTAdConfig {
    private String appId;
    private String appName;
    private TTCustomController customController;

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder useTextureView(boolean use) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
