/*
 * Collects the couple home page's data through setters alone; the class offers no getters. Each
 * setter replaces one field, the counts start at 0, and the strings and list start as null until
 * they are set.
 */
package com.ixvirio.app.domain.model.home.main;

import java.util.List;

/**
 * The couple's home page: its header and footer, its counts, and when it was last updated.
 */
public class HomeMainCoupleInfo {

    private String header;
    private String footer;
    /**
     * The time of the last update; the class sets no unit and does no conversion.
     */
    private long lastUpdateTs;
    private int messageCount;
    private int photoCount;
    private int anniversaryCount;
    private int dairyCount;
    private int distanceCount;
    /**
     * Each entry is a HomeMainCoupleItemInfo carrying a count, a name and a unit; this stays null
     * until setCoupleItemInfoList is called.
     */
    private List<HomeMainCoupleItemInfo> coupleItemInfoList;

    public void setHeader(String header) {
        this.header = header;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setLastUpdateTs(long lastUpdateTs) {
        this.lastUpdateTs = lastUpdateTs;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public void setAnniversaryCount(int anniversaryCount) {
        this.anniversaryCount = anniversaryCount;
    }

    public void setDairyCount(int dairyCount) {
        this.dairyCount = dairyCount;
    }

    public void setDistanceCount(int distanceCount) {
        this.distanceCount = distanceCount;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through here.
     */
    public void setCoupleItemInfoList(List<HomeMainCoupleItemInfo> coupleItemInfoList) {
        this.coupleItemInfoList = coupleItemInfoList;
    }
}
