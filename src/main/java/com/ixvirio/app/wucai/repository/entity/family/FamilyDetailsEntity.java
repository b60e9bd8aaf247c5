/*
 * Holds one family's details in a Serializable graph: the outer class, its ChiefInfo and the
 * nested ChiefInfo.Products all implement Serializable. Gson matches snake_case fields by name,
 * and two @SerializedName tags map owner_uid onto ownerUid and level onto levelEntity. Java
 * serialization of the whole object succeeds only if the LevelEntity value and the runtime list
 * inside ChiefInfo are serializable too; otherwise it throws NotSerializableException.
 */
package com.ixvirio.app.wucai.repository.entity.family;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Family details.
 */
public class FamilyDetailsEntity implements Serializable {

    private String name;
    private String notice;
    private String avatar;
    /**
     * join_mode, identity and apply_status are plain ints with no allowed values defined here, and
     * each reads 0 when absent.
     */
    private int join_mode;
    private int identity;
    private int member_cnt;
    /**
     * Without the tag Gson would look for an ownerUid key; with it, owner_uid fills this field,
     * and an absent key leaves 0.
     */
    @SerializedName("owner_uid")
    private long ownerUid;
    private int apply_status;
    /**
     * Null when absent, so reading free_cnt or products needs a null check on chief_info first.
     */
    private ChiefInfo chief_info;
    @SerializedName("level")
    private LevelEntity levelEntity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getJoin_mode() {
        return join_mode;
    }

    public void setJoin_mode(int join_mode) {
        this.join_mode = join_mode;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getMember_cnt() {
        return member_cnt;
    }

    public void setMember_cnt(int member_cnt) {
        this.member_cnt = member_cnt;
    }

    public long getOwnerUid() {
        return ownerUid;
    }

    public void setOwnerUid(long ownerUid) {
        this.ownerUid = ownerUid;
    }

    public int getApply_status() {
        return apply_status;
    }

    public void setApply_status(int apply_status) {
        this.apply_status = apply_status;
    }

    public ChiefInfo getChief_info() {
        return chief_info;
    }

    public void setChief_info(ChiefInfo chief_info) {
        this.chief_info = chief_info;
    }

    public LevelEntity getLevelEntity() {
        return levelEntity;
    }

    public void setLevelEntity(LevelEntity levelEntity) {
        this.levelEntity = levelEntity;
    }

    public static class ChiefInfo implements Serializable {

        /**
         * This free_cnt is separate from FamilyCreateCheckEntity's free_cnt; nothing links the
         * two.
         */
        private int free_cnt;
        private String last_name;
        private String invite_url;
        private String invite_title;
        private String invite_desc;
        private int invite_status;
        /**
         * Its element type is the nested ChiefInfo.Products, not FamilyCreateCheckEntity.Products,
         * so lists of the two cannot be swapped.
         */
        private List<Products> products;

        public int getFree_cnt() {
            return free_cnt;
        }

        public void setFree_cnt(int free_cnt) {
            this.free_cnt = free_cnt;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getInvite_url() {
            return invite_url;
        }

        public void setInvite_url(String invite_url) {
            this.invite_url = invite_url;
        }

        public String getInvite_title() {
            return invite_title;
        }

        public void setInvite_title(String invite_title) {
            this.invite_title = invite_title;
        }

        public String getInvite_desc() {
            return invite_desc;
        }

        public void setInvite_desc(String invite_desc) {
            this.invite_desc = invite_desc;
        }

        public int getInvite_status() {
            return invite_status;
        }

        public void setInvite_status(int invite_status) {
            this.invite_status = invite_status;
        }

        public List<Products> getProducts() {
            return products;
        }

        public void setProducts(List<Products> products) {
            this.products = products;
        }


        /**
         * The product bought to rename the family.
         */
        public static class Products implements Serializable {
            /**
             * These fields have getters but no setters, so only reflection, as in Gson's parsing,
             * fills them; a Products built with new keeps all four null.
             */
            private String module;
            private String product;
            /**
             * price is a String, so it must be parsed before any arithmetic.
             */
            private String price;
            private String channel;

            public String getModule() {
                return module;
            }

            public String getProduct() {
                return product;
            }

            public String getPrice() {
                return price;
            }

            public String getChannel() {
                return channel;
            }
        }
    }

}
