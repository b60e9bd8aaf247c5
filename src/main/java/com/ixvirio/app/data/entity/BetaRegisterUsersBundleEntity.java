/*
 * Maps a page of newly registered users, read together with the inherited "error" object, from
 * "data" and its nested "list".
 */
package com.ixvirio.app.data.entity;

import com.google.gson.annotations.SerializedName;
import com.ixvirio.app.data.entity.base.BaseEntity;
import com.ixvirio.app.domain.RegisterUser;

import java.util.List;

/**
 * A page of newly registered users: "data" holding "list".
 */
public class BetaRegisterUsersBundleEntity extends BaseEntity {

    @SerializedName("data")
    public RegisterUserList data;

    /**
     * The list stays null when the response has no "list", and the getter returns it unchanged, so
     * callers have to allow for null.
     */
    public static class RegisterUserList {
        @SerializedName("list")
        private List<RegisterUser> registerUserList;

        public List<RegisterUser> getRegisterUserList() {
            return registerUserList;
        }
    }
}
