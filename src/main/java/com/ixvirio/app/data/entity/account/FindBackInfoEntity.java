/*
 * Gson target for an account-recovery reply: an int recover type, a long uid and a nested
 * recovery-data object. That object holds a phone, an email, a customer QQ value and a list of
 * auth entries, each with an int type and a nickname. The nested classes are static, so Gson can
 * build them without an outer instance. AccountEntityMapper walks this tree, level by level, into
 * the domain FindBackInfo.
 */
package com.ixvirio.app.data.entity.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindBackInfoEntity {
    /**
     * Candidate values for recoverType. Nothing here checks the decoded value against them, and an
     * absent "recover_type" key leaves the int at 0, which equals RECOVERTYPE_UID.
     */
    public static final int RECOVERTYPE_UID = 0;
    public static final int RECOVERTYPE_PHONE = 1;
    public static final int RECOVERTYPE_EMAIL = 2;

    public static class RecoverDataEntity {
        @SerializedName("phone")
        private String phone;

        @SerializedName("email")
        private String email;

        @SerializedName("customer_qq")
        private String customerQQ;

        /**
         * Stays null when "auth_data" is absent; AccountEntityMapper turns a null list into an
         * empty one.
         */
        @SerializedName("auth_data")
        private List<AuthDataEntity> authData;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public List<AuthDataEntity> getAuthData() {
            return authData;
        }

        public void setAuthData(List<AuthDataEntity> authData) {
            this.authData = authData;
        }

        public String getCustomerQQ() {
            return customerQQ;
        }

        public void setCustomerQQ(String customerQQ) {
            this.customerQQ = customerQQ;
        }
    }

    public static class AuthDataEntity {
        /**
         * An absent "auth_type" key leaves this at 0.
         */
        @SerializedName("auth_type")
        private int authType;

        @SerializedName("auth_nickname")
        private String authNickname;

        public int getAuthType() {
            return authType;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public String getAuthNickname() {
            return authNickname;
        }

        public void setAuthNickname(String authNickname) {
            this.authNickname = authNickname;
        }
    }

    @SerializedName("recover_type")
    private int recoverType;

    /**
     * Read as a long, so JSON ids above the int range still fit; an absent key leaves 0.
     */
    @SerializedName("uid")
    private long uid;

    /**
     * Null when "recover_data" is missing; the mapper then substitutes a RecoverData with no
     * fields set.
     */
    @SerializedName("recover_data")
    private RecoverDataEntity recoverData;

    public int getRecoverType() {
        return recoverType;
    }

    public void setRecoverType(int recoverType) {
        this.recoverType = recoverType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public RecoverDataEntity getRecoverData() {
        return recoverData;
    }

    public void setRecoverData(RecoverDataEntity recoverData) {
        this.recoverData = recoverData;
    }
}
