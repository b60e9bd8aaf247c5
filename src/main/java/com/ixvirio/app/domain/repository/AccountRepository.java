package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.model.account.Account;

import rx.Observable;

/**
 * The old screens' account calls to the server: verify codes, login by verified phone and password
 * changes. A refused call ends with a {@link com.ixvirio.app.data.exception.ServerException}.
 */
public interface AccountRepository {

    /**
     * Sends a verify code of the given type to the phone by SMS.
     */
    Observable<Void> sendPhoneCode(String phone, int type);

    /**
     * Checks the code that the phone got; emits the ticket that proves it.
     */
    Observable<String> verifyPhoneCode(String phone, int type, String code);

    /**
     * Logs the phone's account in with a ticket from {@link #verifyPhoneCode}, and keeps it as the
     * signed-in account.
     */
    Observable<Account> loginByVerifiedPhone(String phone, String ticket);

    /**
     * Sets a new password on the signed-in account.
     */
    Observable<Void> changePassword(String oldPassword, String newPassword);

    /**
     * Logs an account in with its user name (its phone) and password, and keeps it as the signed-in
     * account.
     */
    Observable<Account> loginByPassword(String username, String password);

    /**
     * Binds the phone to the signed-in account, with a ticket from {@link #verifyPhoneCode}.
     */
    Observable<Void> bindPhone(String phone, String ticket);

    /**
     * Whether the phone has an account: emits true when it has, false when it has none.
     */
    Observable<Boolean> isPhoneRegistered(String phone);
}
