package com.ixvirio.app.widget.imagepicker;

import android.os.Parcel;
import android.os.Parcelable;

/*
* 选择器内部的图片实体对象。实现了浅复制和parcelable接口
* */
public class ImageEntry implements Parcelable, Cloneable {
    private int id;//图片编号。按扫描先后顺序赋的值（按更新时间排序）
    private String path;//图片路径
    private boolean selected = false;//是否已选中
    private String title;

    /**
     * Reads id, path, selected flag and title in the order writeToParcel writes them, with
     * selected carried as 1 or 0.
     */
    public static final Creator<ImageEntry> CREATOR = new Creator<ImageEntry>() {
        @Override
        public ImageEntry createFromParcel(Parcel parcel) {
            ImageEntry imageEntry = new ImageEntry();
            imageEntry.setId(parcel.readInt());
            imageEntry.setPath(parcel.readString());
            imageEntry.setSelected(parcel.readInt() == 1);
            imageEntry.setTitle(parcel.readString());
            return imageEntry;
        }

        @Override
        public ImageEntry[] newArray(int size) {
            return new ImageEntry[size];
        }
    };

    public ImageEntry() {

    }

    public ImageEntry(int uid, String uri, String title) {
        this.id = uid;
        // Stores the uri argument as the path unchanged; ImageDataManager passes a plain file path
        // here and the same text as the title.
        this.path = uri;
        this.title = title;
    }

    public String getUri() {
        return "file://" + this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int uid) {
        this.id = uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.id);
        parcel.writeString(this.path);
        parcel.writeInt(this.selected ? 1 : 0);
        parcel.writeString(this.title);
    }

    @Override
    public Object clone() {
        try {
            // Shallow copy, so both copies share the same path and title strings; since the class
            // implements Cloneable this call does not throw and the catch branch is not reached.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
