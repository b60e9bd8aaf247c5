package com.ixvirio.app.chatcommon.face;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the chat's face panel: its kind (0 emoji, 1 collected faces, 2 a face group), its name,
 * its faces and how many pager pages they fill.
 */
public class FaceCategory<T> {
    private int type;
    private String name;
    private int pageCount;
    private List<T> faces = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public List<T> getFaces() {
        return faces;
    }

    public void setFaces(List<T> faces) {
        this.faces = faces;
    }
}
