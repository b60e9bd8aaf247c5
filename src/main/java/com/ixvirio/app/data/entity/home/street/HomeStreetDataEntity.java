/*
 * Describes one entry of the home page's street, which can hold further entries of the same type
 * in subList, so a module forms a tree. Unlike the read-only entities around it, it has a setter
 * for every field, so code can build or change entries as well as read them.
 */
package com.ixvirio.app.data.entity.home.street;

import com.ixvirio.app.data.entity.ImageInfoEntity;

import java.util.List;

/**
 * An entry of the home page's street as the server gives it: its module, titles, link, item type
 * and icon, whether only couples see it (1 for yes), and its sub-entries.
 */
public class HomeStreetDataEntity {

    private String id;
    private String moduleId;
    private String title;
    private String subTitle;
    private int coupleOnly;
    private String xeaUrl;
    private int itemType;
    /**
     * Reuses ImageInfoEntity, so the icon carries its own url, width and height; it is null when
     * no icon is given.
     */
    private ImageInfoEntity icon;
    /**
     * A recursive list of the same type; walking it needs a null check at each level, because
     * leaves may leave it unset.
     */
    private List<HomeStreetDataEntity> subList;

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

    /**
     * Returns the stored int unchanged, so a test has to compare it with 1 rather than treat it as
     * a boolean.
     */
    public int isCoupleOnly() {
        return coupleOnly;
    }

    public void setCoupleOnly(int coupleOnly) {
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

    public ImageInfoEntity getIcon() {
        return icon;
    }

    public void setIcon(ImageInfoEntity icon) {
        this.icon = icon;
    }

    public List<HomeStreetDataEntity> getSubList() {
        return subList;
    }

    public void setSubList(List<HomeStreetDataEntity> subList) {
        this.subList = subList;
    }
}
