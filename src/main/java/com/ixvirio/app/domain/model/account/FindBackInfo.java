/*
 * Holds the data for recovering an account: the kind of recovery, a uid, and a RecoverData with a
 * phone, an email, a list of AuthData entries and a customerQQ value. Each AuthData is a type
 * number and a nickname. All three classes are Serializable plain holders, and no field carries
 * @SerializedName.
 */
package com.ixvirio.app.domain.model.account;

import java.io.Serializable;
import java.util.List;

public class FindBackInfo implements Serializable{
    public static final int RECOVERTYPE_UID = 0;
    public static final int RECOVERTYPE_PHONE = 1;
    public static final int RECOVERTYPE_EMAIL = 2;
    /**
     * setRecoverType accepts any int without checking it against the RECOVERTYPE_ values. The
     * default 0 equals RECOVERTYPE_UID.
     */
    private int recoverType;
    private long uid;
    /**
     * Null until setRecoverData is called.
     */
    private RecoverData recoverData;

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

    public RecoverData getRecoverData() {
        return recoverData;
    }

    public void setRecoverData(RecoverData recoverData) {
        this.recoverData = recoverData;
    }

    public static class AuthData implements Serializable{
        private int authType;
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

    public static class RecoverData implements Serializable{
        private String phone;
        private String email;
        /**
         * getAuthData returns the held list itself, and it is null until set.
         */
        private List<AuthData> authData;
        private String customerQQ;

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

        public List<AuthData> getAuthData() {
            return authData;
        }

        public void setAuthData(List<AuthData> authData) {
            this.authData = authData;
        }

        public String getCustomerQQ() {
            return customerQQ;
        }

        public void setCustomerQQ(String customerQQ) {
            this.customerQQ = customerQQ;
        }
    }
}
