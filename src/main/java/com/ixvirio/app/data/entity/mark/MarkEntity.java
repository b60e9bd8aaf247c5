package com.ixvirio.app.data.entity.mark;

import java.util.List;

/**
 * A red-dot mark as the server gives it: its module, style, value and level, whether it shows, and
 * its child marks by id and in full.
 */
public class MarkEntity {

    private String id;
    private String moduleId;
    private int style;
    private String value;
    private boolean show;
    private int level;
    private String subIds;
    private List<MarkEntity> subList;

    public String getId() {
        return id;
    }

    public String getModuleId() {
        return moduleId;
    }

    public int getStyle() {
        return style;
    }

    public String getValue() {
        return value;
    }

    public boolean isShow() {
        return show;
    }

    public int getLevel() {
        return level;
    }

    public String getSubIds() {
        return subIds;
    }

    public List<MarkEntity> getSubList() {
        return subList;
    }
}
