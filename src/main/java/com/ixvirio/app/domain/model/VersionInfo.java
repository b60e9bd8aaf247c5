package com.ixvirio.app.domain.model;

/**
 * The server's answer to the version check: whether a newer version exists, and its details.
 */
public class VersionInfo {
    private final boolean update;
    private final Detail detail;

    public VersionInfo(boolean update, Detail detail) {
        this.update = update;
        this.detail = detail;
    }

    public boolean hasUpdate() {
        return update;
    }

    public Detail getDetail() {
        return detail;
    }

    /**
     * The newer version: its name, release notes, download url and whether it must be installed
     * (force type 1).
     */
    public static class Detail {
        private final String versionName;
        private final String description;
        private final String url;
        private final int forceType;

        public Detail(String versionName, String description, String url, int forceType) {
            this.versionName = versionName;
            this.description = description;
            this.url = url;
            this.forceType = forceType;
        }

        public String getVersionName() {
            return versionName;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public int getForceType() {
            return forceType;
        }
    }
}
