/*
 * Describes one street entry with plain getters and setters. subList holds more HomeStreetItem
 * objects, so entries form a tree that a caller walks by recursing into getSubList. No setter
 * checks or changes its value.
 */
package com.ixvirio.app.domain.model.home.street;

import com.ixvirio.app.domain.ImageInfo;

import java.util.List;

/**
 * An entry of the home page's street: its module, titles, link, item type and icon, whether only
 * couples see it, and its sub-entries.
 */
public class HomeStreetItem {

    private String id;
    private String moduleId;
    private String title;
    private String subTitle;
    /**
     * False unless set, so an entry is shown to everyone by default.
     */
    private boolean coupleOnly;
    private String xeaUrl;
    /**
     * Defaults to 0 when never set; the class gives the number no meaning of its own.
     */
    private int itemType;
    private ImageInfo icon;
    /**
     * Null when the entry has no children; a walk over the tree must test for null before
     * iterating.
     */
    private List<HomeStreetItem> subList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isCoupleOnly() {
        return coupleOnly;
    }

    public void setCoupleOnly(boolean coupleOnly) {
        this.coupleOnly = coupleOnly;
    }

    public String getXeaUrl() {
        return xeaUrl;
    }

    public void setXeaUrl(String xeaUrl) {
        this.xeaUrl = xeaUrl;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public ImageInfo getIcon() {
        return icon;
    }

    public void setIcon(ImageInfo icon) {
        this.icon = icon;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this entry.
     */
    public List<HomeStreetItem> getSubList() {
        return subList;
    }

    /**
     * Keeps the given reference; passing null removes all children.
     */
    public void setSubList(List<HomeStreetItem> subList) {
        this.subList = subList;
    }
}
