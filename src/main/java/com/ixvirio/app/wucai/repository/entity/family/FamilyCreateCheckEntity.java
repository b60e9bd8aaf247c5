/*
 * Gathers one reply in a single object: text fields, an int free_cnt, a voucher flag, an
 * InviteInfo block and a list of Products. Only Products implements Serializable, so a single
 * product can be handed on through Java serialization while the outer class and InviteInfo cannot;
 * serializing them throws NotSerializableException. The class holds data only and decides nothing
 * from free_cnt, voucher or the products.
 */
package com.ixvirio.app.wucai.repository.entity.family;

import java.io.Serializable;
import java.util.List;

/**
 * Whether the user may create a family, and what it costs.
 */
public class FamilyCreateCheckEntity {

    private String desc;
    private String sub_title;
    /**
     * free_cnt reads 0 when absent, the same as a real count of zero.
     */
    private int free_cnt;
    /**
     * voucher is read through getVoucher(), not isVoucher(), and defaults to false.
     */
    private boolean voucher;
    private InviteInfo invite_info;
    /**
     * products is null when absent, so a loop over it needs a check first.
     */
    private List<Products> products;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public int getFree_cnt() {
        return free_cnt;
    }

    public void setFree_cnt(int free_cnt) {
        this.free_cnt = free_cnt;
    }

    public boolean getVoucher() {
        return voucher;
    }

    public void setVoucher(boolean voucher) {
        this.voucher = voucher;
    }

    public InviteInfo getInvite_info() {
        return invite_info;
    }

    public void setInvite_info(InviteInfo invite_info) {
        this.invite_info = invite_info;
    }

    public List<Products> getProducts() {
        return products;
    }

    public void setProducts(List<Products> products) {
        this.products = products;
    }

    public static class InviteInfo {

        private String invite_url;
        private String title;
        private String show_title;
        /** shown as text, e.g. how many friends were invited */
        private String progress;

        public String getInvite_url() {
            return invite_url;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShow_title() {
            return show_title;
        }

        public void setShow_title(String show_title) {
            this.show_title = show_title;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

    }

    /**
     * Same four fields as FamilyDetailsEntity.ChiefInfo.Products but a distinct type, and this one
     * also has setters.
     */
    public static class Products implements Serializable {

        private String module;
        private String product;
        /**
         * price is a String, so no rounding happens here; it must be parsed before any arithmetic.
         */
        private String price;
        private String channel;

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getProduct() {
            return product;
        }

        public void setProduct(String product) {
            this.product = product;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

    }

}
