/*
 * Groups a list of items of any type under a name, a sort position and an int face type, and
 * exposes each of the four fields through a getter.
 */
package com.ixvirio.app.classes.chat.newinput.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class FaceCategory<T> {

    //表情类型
    @Retention(RetentionPolicy.SOURCE)
    public @interface FaceType {
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getName() {
        return name;
    }

    public List<T> getItems() {
        return items;
    }

    public int getFaceType() {
        return faceType;
    }

    /**
     * FaceType has SOURCE retention, so it only marks this int for source-level checks and is gone
     * from the compiled class; it limits nothing at runtime.
     */
    @FaceType
    private int faceType;

    private String name;

    private int sortIndex;

    private List<T> items;


}
