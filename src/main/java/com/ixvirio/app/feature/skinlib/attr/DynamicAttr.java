package com.ixvirio.app.feature.skinlib.attr;

/**
 * One skinned attribute of a view: its name ("background", "textColor", "src") and the colour or
 * drawable resource it refers to.
 */
public class DynamicAttr {
    public String attrName;
    public int refResId;

    public DynamicAttr(String attrName, int refResId) {
        this.attrName = attrName;
        this.refResId = refResId;
    }
}
