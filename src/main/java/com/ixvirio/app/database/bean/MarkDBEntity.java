/*
 * A plain holder for one mark row, with paired getters and setters and no logic. Nothing here
 * checks or relates the fields to one another.
 */
package com.ixvirio.app.database.bean;

/**
 * A stored red-dot mark: its module, style, value and level, whether it shows, and the ids of its
 * child marks.
 */
public class MarkDBEntity {

    private String markId;
    private String moduleId;
    private int style;
    private String value;
    private boolean isShow;
    private int level;
    /**
     * The child mark ids are kept as one string. The code here neither splits nor parses it, so
     * its format is set by whoever writes it.
     */
    private String subIds;

    public String getMarkId() {
        return markId;
    }

    public void setMarkId(String markId) {
        this.markId = markId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The getter is named getIsShow, not isShow, to match setIsShow.
     */
    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSubIds() {
        return subIds;
    }

    public void setSubIds(String subIds) {
        this.subIds = subIds;
    }
}
