/*
 * Maps one JSON payload of four ad slot lists onto Java objects through Gson @SerializedName keys,
 * plus one long that is kept locally. Each list has its own nested entry type, but all four types
 * carry the same three fields (platform, unitid, subtype), so code that reads one list reads the
 * others the same way. The getters return the stored list itself, so a caller that changes it
 * changes this object.
 */
package com.ixvirio.app.wucai.repository.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdsInfoEntity{
    /**
     * JSON key screen_list. When the key is absent, Gson leaves this field null rather than
     * setting an empty list, so check it before iterating.
     */
    @SerializedName("screen_list")
    private List<ScreenListDTO> screenList;
    /**
     * JSON key ch_screen_list. Its entries have the same shape as screen_list entries but a
     * different type, so the two lists can't be passed to each other's setters.
     */
    @SerializedName("ch_screen_list")
    private List<ChScreenListDTO> chScreenList;
    @SerializedName("banner_list")
    private List<BannerListDTO> bannerList;
    @SerializedName("video_list")
    private List<VideoListDTO> videoList;
    private long lastUpdate;

    public List<ScreenListDTO> getScreenList() {
        return screenList;
    }

    public void setScreenList(List<ScreenListDTO> screenList) {
        this.screenList = screenList;
    }

    public List<ChScreenListDTO> getChScreenList() {
        return chScreenList;
    }

    public void setChScreenList(List<ChScreenListDTO> chScreenList) {
        this.chScreenList = chScreenList;
    }

    public List<BannerListDTO> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListDTO> bannerList) {
        this.bannerList = bannerList;
    }

    public List<VideoListDTO> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListDTO> videoList) {
        this.videoList = videoList;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * Entry of screen_list. The int fields platform and subtype stay 0 when their keys are
     * missing, and unitid stays null.
     */
    public static class ScreenListDTO{
        @SerializedName("platform")
        private int platform;
        @SerializedName("unitid")
        private String unitid;
        @SerializedName("subtype")
        private int subtype;

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getUnitid() {
            return unitid;
        }

        public void setUnitid(String unitid) {
            this.unitid = unitid;
        }

        public int getSubtype() {
            return subtype;
        }

        public void setSubtype(int subtype) {
            this.subtype = subtype;
        }
    }

    /**
     * Entry of ch_screen_list, identical field for field to ScreenListDTO. A change to this shape
     * has to be repeated by hand in the other three entry types.
     */
    public static class ChScreenListDTO{
        @SerializedName("platform")
        private int platform;
        @SerializedName("unitid")
        private String unitid;
        @SerializedName("subtype")
        private int subtype;

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getUnitid() {
            return unitid;
        }

        public void setUnitid(String unitid) {
            this.unitid = unitid;
        }

        public int getSubtype() {
            return subtype;
        }

        public void setSubtype(int subtype) {
            this.subtype = subtype;
        }
    }

    /**
     * Entry of banner_list, using the same platform, unitid and subtype keys as the other entry
     * types.
     */
    public static class BannerListDTO{
        @SerializedName("platform")
        private int platform;
        @SerializedName("unitid")
        private String unitid;
        @SerializedName("subtype")
        private int subtype;

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getUnitid() {
            return unitid;
        }

        public void setUnitid(String unitid) {
            this.unitid = unitid;
        }

        public int getSubtype() {
            return subtype;
        }

        public void setSubtype(int subtype) {
            this.subtype = subtype;
        }
    }

    /**
     * Entry of video_list. Like the other entry types it has only the implicit no-arg constructor,
     * so its fields are filled by Gson or through the setters.
     */
    public static class VideoListDTO{
        @SerializedName("platform")
        private int platform;
        @SerializedName("unitid")
        private String unitid;
        @SerializedName("subtype")
        private int subtype;

        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public String getUnitid() {
            return unitid;
        }

        public void setUnitid(String unitid) {
            this.unitid = unitid;
        }

        public int getSubtype() {
            return subtype;
        }

        public void setSubtype(int subtype) {
            this.subtype = subtype;
        }
    }
}
