package com.ixvirio.app.chatcommon.face;

/**
 * Where the face panel was left: the category's name and the page inside it. It is saved as JSON
 * and read back when the panel opens again.
 */
public class FacePositionRecord {
    private String categoryName;
    private int pageIndex;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
