/*
 * Remote data source for the account feature: most methods forward their arguments to the matching
 * AccountApi call and return its Observable unchanged. getVerifyCode is the one with real logic.
 * It reads the backend's JSON reply to decide whether a second request through an SMS SDK is
 * needed, and whether a further send is needed. For one-click login it also posts failures to
 * main-thread ExceptionEvent listeners. The same AccountApi instance is handed to the base class
 * and kept here for these calls.
 */
package com.dorrotro.feature.account.repository.datasoure;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.dorrotro.feature.account.repository.MobBizException;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.entity.AgreementUpgradeEntity;
import com.dorrotro.feature.account.repository.entity.CheckPhoneEntity;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.repository.entity.LogoffCheckEntity;
import com.dorrotro.feature.account.repository.entity.MobLoginEntity;
import com.dorrotro.feature.account.repository.entity.RegisterEntity;
import com.dorrotro.feature.account.repository.entity.ThirdEntity;
import com.dorrotro.feature.account.repository.entity.VersionUpgradeEntity;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.uploader.ImageResult;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

public class RemoteDatasource extends BaseRemoteDatasource {

    /**
     * Same instance that is passed to the superclass; every request in this class goes through it.
     */
    private final AccountApi accountApi;

    public RemoteDatasource(AccountApi accountApi) {
        super(accountApi);
        this.accountApi = accountApi;
    }

    /**
     * Takes thirdType before phone, while checkOneLoginPhone takes the same two values in the
     * opposite order, so callers must watch the argument order.
     */
    public Observable<CheckPhoneEntity> checkPhone(int thirdType, String phone) {
        return accountApi.checkPhone(thirdType, phone);
    }

    public Observable<String> resetPassword(String password) {

        return accountApi.resetPassword(password);
    }

    public Observable<Account> register(RegisterEntity registerEntity) {
        return accountApi.register(registerEntity);
    }

    /**
     * isErrorTips is passed straight to the API layer; this class does not act on it.
     */
    public Observable<Account> login(LoginEntity loginEntity, boolean isErrorTips) {
        return accountApi.login(loginEntity, isErrorTips);
    }

    public Observable<Void> logout() {
        return accountApi.logout();
    }

    public Observable<String> bindPhone(String phone, String sid) {
        return accountApi.bindPhone(phone, sid);
    }

    public Observable<Account> bindPhoneAndThird(ThirdEntity third) {
        return accountApi.bindPhoneAndThird(third);
    }

    /**
     * Chains up to three requests. The first reply picks between the backend result and an SMS-SDK
     * request, and a status field in the resulting reply triggers one more send.
     */
    public Observable<String> getVerifyCode(String phone, int verifyType, boolean isOneLogin) {
        // Step one: if the reply is JSON with platform 1, a second request goes through the SMS
        // SDK with country code "86" and the reply's template. For example,
        // {"platform":1,"template":"t"} leads to getVerifyCodeBySMSSDK("86", phone, "t"). A
        // platform of 0 or a missing platform passes the reply on unchanged.
        return accountApi.getVerifyCode(phone, verifyType, isOneLogin).flatMap(response -> {
            try {
                JSONObject verifyCode = new JSONObject(response);
                int mobId = verifyCode.optInt("platform", 0);
                if (mobId == 1) {
                    // optString with a null default, so a missing template is passed to the SMS
                    // request as null.
                    String template = verifyCode.optString("template", null);
                    return accountApi.getVerifyCodeBySMSSDK("86", phone, template);
                }

            } catch (JSONException e) {
                // A reply that is not JSON is not treated as an error here; it is logged and
                // emitted as it is.
                LogUtil.e(e.getMessage());
            }
            return Observable.just(response);

        }).flatMap(response -> {
            // Step two sees either the original reply or the SMS-SDK reply. Any JSON reply that
            // has a status field leads to a call to sendVerifyCode with the method's original
            // arguments. A reply without that field, or one that is not JSON, becomes the final
            // result.
            try {
                JSONObject verifyCode = new JSONObject(response);
                if (verifyCode.has("status")) {
                    int mobId = verifyCode.optInt("platform", 0);
                    int errorCode = verifyCode.optInt("status");
                    HashMap<String, String> map = new HashMap<>();
                    map.put("platform", String.valueOf(mobId));
                    map.put("verify_type", String.valueOf(verifyType));
                    map.put("error_code", String.valueOf(errorCode));
                    // Only the presence of status triggers this call; its value does not change
                    // which request is made.
                    return accountApi.sendVerifyCode(phone, verifyType, isOneLogin);
                } else {
                    return Observable.just(response);
                }
            } catch (JSONException e) {
                LogUtil.e(e.getMessage());
                return Observable.just(response);
            }
        }).doOnError(throwable -> {
            if (throwable instanceof MobBizException) {
                ((MobBizException) throwable).getErrorBean().getCode();
            } else if (throwable instanceof BizException) {
                ((BizException) throwable).getErrorBean().getCode();
            }
            // doOnError only observes, so the error still reaches the subscriber. For one-click
            // login it is also posted to main-thread ExceptionEvent listeners.
            if (isOneLogin) {
                EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, throwable);
            }
        });
    }

    public Observable<String> checkVerifyCode(String phone, int verifyType, String verifyCode, int platform) {
        return accountApi.checkVerifyCode(phone, verifyType, verifyCode, platform);
    }

    public Observable<String> getUploadLoginToken(String token) {
        return accountApi.getUploadUserToken(token);
    }

    public Observable<ImageResult> uploadPhoto(String token) {
        return accountApi.uploadPhoto(token);
    }

    public Observable<ImageResult> uploadAvatar(String token) {
        return accountApi.uploadAvatar(token);
    }

    public Observable<MobLoginEntity> postMiaoYan(String operator, String phone, String token) {
        return accountApi.postMiaoYan(operator, phone, token);
    }

    /**
     * Same pair of values as checkPhone, but phone comes first here.
     */
    public Observable<CheckPhoneEntity> checkOneLoginPhone(String phone, int thirdType) {
        return accountApi.checkOneLoginPhone(phone, thirdType);
    }

    public Observable<VersionUpgradeEntity> checkVersionUpgrade() {
        return accountApi.checkVersionUpgrade();
    }

    public Observable<VersionUpgradeEntity> checkVersionUpgradeWithManual() {
        return accountApi.checkVersionUpgradeWithManual();
    }

    public Observable<AgreementUpgradeEntity> checkAgreementUpgrade(int version) {
        return accountApi.checkAgreementUpgrade(version);
    }

    public Observable<LogoffCheckEntity> logoffCheck() {
        return accountApi.logoffCheck();
    }

    public Observable<String> logoffDo(String sid) {
        return accountApi.logoffDo(sid);
    }

    public Observable<String> enterByInviteCode(String inviteCode) {
        return accountApi.enterByInviteCode(inviteCode);
    }

    public Observable<String> getFilterWords(int version) {
        return accountApi.getFilterWords(version);
    }

    public Observable<String> checkUserForbidStatus() {
        return accountApi.checkUserForbidStatus();
    }
}
