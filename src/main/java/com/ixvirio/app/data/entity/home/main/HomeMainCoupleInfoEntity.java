/*
 * Carries the summary of the couple's home page: header and footer text, a last-update time, five
 * counters and the list of per-item counts. No field carries SerializedName, so any JSON mapping
 * uses the field names themselves, and with getters only, the values arrive by reflection.
 */
package com.ixvirio.app.data.entity.home.main;

import java.util.List;

/**
 * The couple's home page as the server gives it: its header and footer, its counts, and when it
 * was last updated.
 */
public class HomeMainCoupleInfoEntity {

    private String header;
    private String footer;
    private long lastUpdateTs;
    private int messageCount;
    private int photoCount;
    private int anniversaryCount;
    /**
     * Spelled dairyCount, and only a JSON key with that exact spelling fills it.
     */
    private int dairyCount;
    private int distanceCount;
    /**
     * Null unless filled, since nothing here initializes it.
     */
    private List<HomeMainCoupleItemInfoEntity> coupleItemInfoList;

    public String getHeader() {
        return header;
    }

    public String getFooter() {
        return footer;
    }

    public long getLastUpdateTs() {
        return lastUpdateTs;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public int getAnniversaryCount() {
        return anniversaryCount;
    }

    public int getDairyCount() {
        return dairyCount;
    }

    public int getDistanceCount() {
        return distanceCount;
    }

    public List<HomeMainCoupleItemInfoEntity> getCoupleItemInfoList() {
        return coupleItemInfoList;
    }
}
