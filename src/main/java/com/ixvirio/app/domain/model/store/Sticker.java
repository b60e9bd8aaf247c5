/*
 * Describes one sticker pack in the store as a bean: its id and texts, image addresses, face
 * count, normal and VIP prices, purchase and free flags, sort position, new and download flags,
 * update time and zip address. Each field has exactly one getter and one setter, which store and
 * return it unchanged.
 */
package com.ixvirio.app.domain.model.store;

/**
 * A sticker pack: its name, introduction and pictures, how many faces it holds, its prices, its
 * place in the store, whether the user bought it, is yet to look at it or downloaded it, when it
 * was updated and the address of its zip.
 */
public class Sticker {

    private int id;
    private String name;
    private String intro;
    private String thumbUrl;
    private int count;
    private String coverUrl;
    private String coverBgUrl;
    /**
     * price and vipPrice are separate ints, and nothing here picks between them or derives one
     * from the other. Free is its own flag rather than a price of 0.
     */
    private int price;
    private int vipPrice;
    private boolean purchased;
    private boolean free;
    /**
     * sort is the pack's place in the store order as stored, and this class does not sort
     * anything.
     */
    private int sort;
    private boolean isNew;
    private boolean download;
    /**
     * updateTs is a long time value, stored as given.
     */
    private long updateTs;
    /**
     * zipUrl is the address of the pack's zip. The download flag is set independently of it.
     */
    private String zipUrl;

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

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverBgUrl() {
        return coverBgUrl;
    }

    public void setCoverBgUrl(String coverBgUrl) {
        this.coverBgUrl = coverBgUrl;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    /**
     * Returns the stored flag only, without looking at price or vipPrice.
     */
    public boolean getFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    /**
     * Reads the isNew field through an accessor pair named getNew and setNew.
     */
    public boolean getNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean getDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public long getUpdateTs() {
        return updateTs;
    }

    public void setUpdateTs(long updateTs) {
        this.updateTs = updateTs;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }
}
