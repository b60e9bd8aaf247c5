/*
 * Holds one sticker pack's data and moves it between components as a Parcelable. writeToParcel and
 * readFromParcel must use the same order and types: five ints and strings, five more strings,
 * three boolean bytes, then remark. sortIndex, updateTime, category and editing are not parceled,
 * so an unparceled copy has 0, 0, null and false for them. name and the four URLs are written
 * through nullToEmpty and come back as "" instead of null, while tag and remark keep null.
 */
package com.ixvirio.app.presentation.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvirio.app.presentation.redhint.model.RedHintModel;

public class StickerModel implements Parcelable {

    /**
     * Parcel uses this creator to rebuild instances, and each one is filled in by readFromParcel.
     */
    public static final Creator<StickerModel> CREATOR = new Creator<StickerModel>() {
        @Override
        public StickerModel createFromParcel(Parcel source) {
            return new StickerModel(source);
        }

        @Override
        public StickerModel[] newArray(int size) {
            return new StickerModel[size];
        }
    };
    private int id;

    private String name;
    private String previewUrl;
    private String packUrl;
    private String iconUrl;
    private String gifUrl;
    /**
     * Not parceled, so any order set here is lost when the object is passed through a Parcel.
     */
    private int sortIndex; // 排序
    private boolean owned;
    private long updateTime;
    private String remark;
    /**
     * Not parceled, and this class has no setter for it, so it stays null unless set from inside
     * the class.
     */
    private RedHintModel category;
    private String tag;
    private int type;
    private int useCount;
    private boolean free;
    private int level;
    /**
     * Unlike editing below, selected survives parceling.
     */
    private boolean selected; // 是否选中

    private boolean editing = false;;// 是否在编辑模式

    public StickerModel() {
    }

    protected StickerModel(Parcel in) {
        this.readFromParcel(in);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public String getPackUrl() {
        return packUrl;
    }

    public void setPackUrl(String packUrl) {
        this.packUrl = packUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public boolean getFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public RedHintModel getCategory() {
        return category;
    }

    public boolean getOwned() {
        return owned;
    }

    public void setOwned(boolean owned) {
        this.owned = owned;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int parcelableFlags) {
        parcel.writeInt(id);
        parcel.writeString(tag);
        parcel.writeInt(level);
        parcel.writeInt(type);
        parcel.writeInt(useCount);
        // These five strings never travel as null; a null name reads back as "".
        parcel.writeString(nullToEmpty(name));
        parcel.writeString(nullToEmpty(packUrl));
        parcel.writeString(nullToEmpty(iconUrl));
        parcel.writeString(nullToEmpty(gifUrl));
        parcel.writeString(nullToEmpty(previewUrl));
        // Booleans go as bytes 1 or 0, and the reader treats only 1 as true.
        parcel.writeByte((byte) (free ? 1 : 0));
        parcel.writeByte((byte) (owned ? 1 : 0));
        parcel.writeByte((byte) (selected ? 1 : 0));
        // remark is written without nullToEmpty, so a null remark reads back as null.
        parcel.writeString(remark);
    }

    /**
     * Returns "" for null and the same string otherwise.
     */
    public String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * Overwrites only the 14 parceled fields, so on an existing instance the other fields keep
     * their current values.
     */
    public void readFromParcel(Parcel parcel) {
        id = parcel.readInt();
        tag = parcel.readString();
        level = parcel.readInt();
        type = parcel.readInt();
        useCount = parcel.readInt();
        name = parcel.readString();
        packUrl = parcel.readString();
        iconUrl = parcel.readString();
        gifUrl = parcel.readString();
        previewUrl = parcel.readString();
        free = parcel.readByte() == 1;
        owned = parcel.readByte() == 1;
        selected = parcel.readByte() == 1;
        remark = parcel.readString();
    }

    public boolean getEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }
}
