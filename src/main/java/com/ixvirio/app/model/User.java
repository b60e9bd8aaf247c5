/*
 * Gives the old settings the signed-in user's partner details through one shared instance, which
 * holds no state of its own.
 */
package com.ixvirio.app.model;

import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.model.account.LoveInfoEntity;

/**
 * The signed-in user as the old settings show him: his partner's details, read from the account.
 */
public class User {

    private static final User INSTANCE = new User();

    public static User getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched afresh on every call, so each getter reflects the account current at that moment
     * rather than a cached copy.
     */
    private LoveInfoEntity loveInfo() {
        return AccountManager.getAccount().getLoveInfoEntity();
    }

    public String getLoverAvatar() {
        return loveInfo().getLoverAvatar();
    }

    public String getLoverNickName() {
        return loveInfo().getLoverNickname();
    }

    public String getLoverEmail() {
        return loveInfo().getLoverEmail();
    }

    public String getLoverUserName() {
        return loveInfo().getLoverUsername();
    }

    public String getLoverPhoneNum() {
        return loveInfo().getLoverPhone();
    }
}
