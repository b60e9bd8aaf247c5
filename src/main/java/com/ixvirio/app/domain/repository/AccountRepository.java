package com.ixvirio.app.domain.repository;

import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.model.VersionInfo;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.account.AccountRegisterInfoEntity;

import java.util.List;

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

    /**
     * Checks an invite code of the sign-up; emits the token that the server gives for it.
     */
    Observable<String> checkInviteCode(String code);

    /**
     * Registers with the invite code and its token alone, as the sign-up does when it is given up
     * after the code was checked.
     */
    Observable<Account> registerInviteCode(String code, String token);

    /**
     * Takes the sex of the sign-up; emits the skill tags to choose from.
     */
    Observable<List<String>> saveBaseInfo(int sex);

    /**
     * Uploads an avatar picture; emits the uploaded picture.
     */
    Observable<ImageInfo> uploadAvatar(String path);

    /**
     * Creates the account of a finished sign-up (with the uploaded avatar, if any), and keeps it as
     * the signed-in account.
     */
    Observable<Account> register(AccountRegisterInfoEntity info, ImageInfo avatar);

    /**
     * Binds the phone, checked by its code, to the third-party user and signs the account in.
     */
    Observable<Account> registerByThird(int thirdType, String unionId, String openId, String phone,
                                        int verifyType, String code);

    /**
     * Asks the server whether a newer version of the app exists.
     */
    Observable<VersionInfo> getVersionInfo();
}
