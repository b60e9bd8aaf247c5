package com.ixvirio.app.data.entity.store;

import com.google.gson.annotations.SerializedName;

/**
 * A sticker pack as the server describes it, with what the signed-in user did with it.
 */
public class StickerEntity {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("intro")
    private String intro;
    @SerializedName("thumb_url")
    private String thumbUrl;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("cover_bg_url")
    private String coverBgUrl;
    @SerializedName("count")
    private int count;
    @SerializedName("free")
    private boolean free;
    @SerializedName("sort")
    private int sort;
    /** the user has not looked at it yet */
    @SerializedName("is_new")
    private boolean isNew;
    /** the user has downloaded it */
    @SerializedName("download")
    private boolean download;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getCoverBgUrl() {
        return coverBgUrl;
    }

    public int getCount() {
        return count;
    }

    public boolean getFree() {
        return free;
    }

    public int getSort() {
        return sort;
    }

    public boolean getNew() {
        return isNew;
    }

    public boolean getDownload() {
        return download;
    }
}
