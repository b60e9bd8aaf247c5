/*
 * Holds one red-dot mark through plain getters and setters. A mark names its children twice:
 * subIds keeps them as one string, and subList keeps full MarkInfo objects, so marks nest as a
 * tree. The class keeps no link between the two and does not check that they agree.
 */
package com.ixvirio.app.domain.model.mark;

import java.util.List;

/**
 * A red-dot mark: its module, style, value and level, whether it shows, and its child marks by id
 * and in full.
 */
public class MarkInfo {

    private String markId;
    private String moduleId;
    private int style;
    private String value;
    /**
     * False unless set, so a new mark starts hidden.
     */
    private boolean show;
    /**
     * Defaults to 0; the class does not limit the range.
     */
    private int level;
    /**
     * One string for all child ids; the class neither splits nor parses it.
     */
    private String subIds;
    private List<MarkInfo> subList;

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

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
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

    /**
     * Stores the reference as given, without a copy; the class has no getter for this list.
     */
    public void setSubList(List<MarkInfo> subList) {
        this.subList = subList;
    }
}
