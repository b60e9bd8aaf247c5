/*
 * Maps a sticker pack from snake_case JSON keys and adds a setter for every field, so code can
 * build a pack or change it locally as well as read it. Most booleans are read through get-named
 * methods (getFree, getNew, getDownload), while purchased uses isPurchased. The field isNew comes
 * from "is_new" and is exposed as getNew and setNew. Prices and counts are plain ints taken as
 * sent, with no check between them.
 */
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
    /**
     * Ordering key sent by the server; this class does not sort by it.
     */
    @SerializedName("sort")
    private int sort;
    /** the user has not looked at it yet */
    @SerializedName("is_new")
    private boolean isNew;
    /** the user has downloaded it */
    @SerializedName("download")
    private boolean download;
    /**
     * Two prices are kept, the normal one and the one under "vip_price"; which one applies is
     * decided outside this class.
     */
    @SerializedName("price")
    private int price;
    @SerializedName("vip_price")
    private int vipPrice;
    /**
     * Purchased and free are separate flags, and nothing here ties one to the other.
     */
    @SerializedName("purchased")
    private boolean purchased;
    /**
     * Kept as a long as sent; the class does not fix its unit.
     */
    @SerializedName("update_ts")
    private long updateTs;
    /**
     * Address of the pack's zip archive; it stays null when the server sends none.
     */
    @SerializedName("zip_url")
    private String zipUrl;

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

    public int getPrice() {
        return price;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public long getUpdateTs() {
        return updateTs;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    /**
     * The setters run in a different order from the getters but cover the same sixteen fields,
     * each storing its value unchanged.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCoverBgUrl(String coverBgUrl) {
        this.coverBgUrl = coverBgUrl;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public void setUpdateTs(long updateTs) {
        this.updateTs = updateTs;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
