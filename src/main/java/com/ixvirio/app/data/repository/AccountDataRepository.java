/*
 * Adapts the older AccountRepository interface onto RemoteDatasource. Most calls are wrapped by
 * refusals(), which turns a BizException into a ServerException with the same code and message and
 * passes any other error on. Every path that signs a user in (both logins, both registrations and
 * the invite code) ends in signIn(), which stores the session in AccountManager before mapping it
 * to the older Account model. Registration runs two calls in order: the phone code is checked
 * first, and the ticket it returns becomes the sid of the sign-up.
 */
package com.ixvirio.app.data.repository;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.repository.entity.RegisterEntity;
import com.dorrotro.feature.account.repository.entity.ThirdEntity;
import com.dorrotro.lib.http.BizException;
import com.ixvirio.app.data.exception.ServerException;
import com.ixvirio.app.domain.error.model.ApiError;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.VersionInfo;
import com.ixvirio.app.domain.model.account.AccountRegisterInfoEntity;
import com.ixvirio.app.domain.repository.AccountRepository;

import org.json.JSONObject;

import java.util.List;

import rx.Observable;

/**
 * {@link AccountRepository} on the build's account API: the same server calls as the current login
 * screens, with their refusals turned into {@link ServerException}s.
 */
public class AccountDataRepository implements AccountRepository {
    /** the server's answer to the check of a phone that has an account */
    private static final int PHONE_REGISTERED = 780101;
    /** login_type of a login by password */
    private static final int LOGIN_BY_PASSWORD = 1;
    /** login_type of a login by a verified phone */
    private static final int LOGIN_BY_PHONE = 2;
    /** type of the verify code of a sign-up */
    private static final int REGISTER_CODE = 1;

    private final RemoteDatasource remote;

    public AccountDataRepository() {
        this(new RemoteDatasource(new AccountApi()));
    }

    /**
     * Takes any RemoteDatasource; the public constructor builds one over a new AccountApi.
     */
    AccountDataRepository(RemoteDatasource remote) {
        this.remote = remote;
    }

    @Override
    public Observable<Void> sendPhoneCode(String phone, int type) {
        // The server's answer is dropped, because callers only need success or a refusal.
        return refusals(remote.getVerifyCode(phone, type, false).map(answer -> (Void) null));
    }

    @Override
    public Observable<String> verifyPhoneCode(String phone, int type, String code) {
        return refusals(remote.checkVerifyCode(phone, type, code, 0)
                .map(answer -> {
                    try {
                        // The answer is read as JSON, and its "sid" is the ticket that a later
                        // login or registration sends. A missing key gives back the whole answer,
                        // and so does an answer that is not JSON, through the catch.
                        return new JSONObject(answer).optString("sid", answer);
                    } catch (Exception e) {
                        return answer;
                    }
                }));
    }

    @Override
    public Observable<Account> loginByVerifiedPhone(String phone, String ticket) {
        // The phone goes as openId and the verified ticket as token (see login()).
        return login(LOGIN_BY_PHONE, phone, ticket);
    }

    @Override
    public Observable<Account> loginByPassword(String username, String password) {
        return login(LOGIN_BY_PASSWORD, username, password);
    }

    @Override
    public Observable<Void> bindPhone(String phone, String ticket) {
        return refusals(remote.bindPhone(phone, ticket).map(answer -> (Void) null));
    }

    /**
     * A success means the phone has no account (false), and the refusal with code PHONE_REGISTERED
     * becomes true. Any other error, including other refusals, still fails the stream. The check
     * must come after refusals(), because it tests for ServerException and not for BizException.
     */
    @Override
    public Observable<Boolean> isPhoneRegistered(String phone) {
        // the server answers the check of a phone that has an account with this refusal
        return refusals(remote.checkPhone(0, phone).map(answer -> false))
                .onErrorResumeNext(error -> error instanceof ServerException
                        && ((ServerException) error).getApiError().getCode() == PHONE_REGISTERED
                        ? Observable.just(true) : Observable.error(error));
    }

    @Override
    public Observable<String> checkInviteCode(String code) {
        return refusals(remote.enterByInviteCode(code));
    }

    @Override
    public Observable<Account> registerInviteCode(String code, String token) {
        RegisterEntity entity = new RegisterEntity();
        entity.setCode(code);
        entity.setSid(token);
        // Only the code and the token (as sid) are set, with no phone or profile fields.
        return signIn(remote.register(entity));
    }

    @Override
    public Observable<List<String>> saveBaseInfo(int sex) {
        // Makes no account call: it returns the tag list for the given sex from a new
        // TagRepository.
        return new TagRepository().getTags(sex);
    }

    @Override
    public Observable<ImageInfo> uploadAvatar(String path) {
        return refusals(remote.uploadAvatar(path)
                .map(uploaded -> new ImageInfo(uploaded.getUrl(), uploaded.getWidth(), uploaded.getHeight())));
    }

    @Override
    public Observable<Account> register(AccountRegisterInfoEntity info, ImageInfo avatar) {
        // A failed code check ends the chain before register is called. A null avatar sends no
        // avatar URL.
        return verifyPhoneCode(info.getPhone(), REGISTER_CODE, info.getVerifyCode()).flatMap(ticket -> {
            RegisterEntity entity = new RegisterEntity();
            entity.setCode(info.getCode());
            entity.setPhone(info.getPhone());
            entity.setSid(ticket);
            entity.setVerifyCode(info.getVerifyCode());
            entity.setNickname(info.getNickname());
            entity.setSex(info.getSex());
            entity.setBirthday(info.getBirthday());
            entity.setAvatar(avatar == null ? null : avatar.getUrl());
            return signIn(remote.register(entity));
        });
    }

    @Override
    public Observable<Account> registerByThird(int thirdType, String unionId, String openId, String phone,
                                               int verifyType, String code) {
        // The code is checked with REGISTER_CODE whatever verifyType is, and verifyType is passed
        // on to the server unchanged.
        return verifyPhoneCode(phone, REGISTER_CODE, code).flatMap(ticket -> {
            ThirdEntity entity = new ThirdEntity();
            entity.setPhone(phone);
            entity.setSid(ticket);
            entity.setVerifyType(verifyType);
            entity.setThirdType(thirdType);
            entity.setThirdOpenId(openId);
            entity.setUnionId(unionId);
            return signIn(remote.bindPhoneAndThird(entity));
        });
    }

    /**
     * Both login kinds fill the same LoginEntity: type 1 sends the username and password, type 2
     * the phone and the verified ticket.
     */
    private Observable<Account> login(int type, String phone, String token) {
        LoginEntity entity = new LoginEntity();
        entity.setLoginType(type);
        entity.setOpenId(phone);
        entity.setToken(token);
        return signIn(remote.login(entity, false));
    }

    /**
     * Keeps the account that the server signed in, and emits it as the old screens know it.
     */
    private Observable<Account> signIn(Observable<com.dorrotro.common.account.Account> call) {
        // AccountManager.login runs inside the map, so the account is stored only after the server
        // accepted it, and before any subscriber receives the Account.
        return refusals(call.map(signedIn -> {
            AccountManager.login(signedIn);
            Account account = new Account();
            account.setUserId(signedIn.getUid());
            account.setUsername(signedIn.getUsername());
            account.setPhone(signedIn.getPhone());
            account.setAccessToken(signedIn.getAccessToken());
            account.setSigSecret(signedIn.getSigSecret());
            return account;
        }));
    }

    /**
     * Given a current password, a password login with the stored account's phone checks it, and a
     * wrong one fails there, so resetPassword is never called. A null or empty password skips the
     * check. The stored account is read when the method is called, not on subscribe.
     */
    @Override
    public Observable<Void> changePassword(String oldPassword, String newPassword) {
        // the build's API takes no current password: a given one is checked by a password login first
        Observable<Account> checked = oldPassword == null || oldPassword.isEmpty() ? Observable.just(null)
                : loginByPassword(AccountManager.getAccount().getPhone(), oldPassword);
        return checked.flatMap(account -> refusals(remote.resetPassword(newPassword).map(answer -> (Void) null)));
    }

    @Override
    public Observable<VersionInfo> getVersionInfo() {
        // the manual check, as the current about page asks it; it names no forced update
        return refusals(remote.checkVersionUpgradeWithManual().map(answer -> new VersionInfo(answer.is_update,
                new VersionInfo.Detail(answer.new_ver, answer.content, answer.url, 0))));
    }

    /**
     * Turns a BizException into a ServerException built from its error bean's code and message;
     * any other error, such as a network failure, is re-emitted unchanged. Callers then test only
     * for ServerException.
     */
    private static <T> Observable<T> refusals(Observable<T> call) {
        return call.onErrorResumeNext(error -> {
            if (error instanceof BizException) {
                BizException refused = (BizException) error;
                return Observable.error(new ServerException(new ApiError(
                        refused.getErrorBean().getCode(), refused.getErrorBean().getMessage())));
            }
            return Observable.error(error);
        });
    }
}
