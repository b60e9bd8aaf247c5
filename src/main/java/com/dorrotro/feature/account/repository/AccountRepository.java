/*
 * Account data access that gets each request as an Rx Observable from the remote or local data
 * source and subscribes the caller's Subscriber to it. Remote calls register the resulting
 * Subscription through addSubscription from BaseRepository. The two third-party authorization
 * calls use LocalDatasource and subscribe without it. Registration chains an avatar upload before
 * the register request when the avatar is a local path, and onDestroy also drops all SMSSDK
 * handlers through the SMSHelp singleton.
 */
package com.dorrotro.feature.account.repository;

import android.text.TextUtils;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.framwork.BaseRepository;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.feature.account.repository.entity.AgreementUpgradeEntity;
import com.dorrotro.feature.account.repository.entity.CheckPhoneEntity;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.repository.entity.LogoffCheckEntity;
import com.dorrotro.feature.account.repository.entity.MobLoginEntity;
import com.dorrotro.feature.account.repository.entity.RegisterEntity;
import com.dorrotro.feature.account.repository.entity.ThirdAuthData;
import com.dorrotro.feature.account.repository.entity.ThirdEntity;
import com.dorrotro.feature.account.repository.entity.VersionUpgradeEntity;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.utils.Utils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 账户模块数据仓库
 */
public class AccountRepository extends BaseRepository {
    /**
     * Both sources are kept here as well as handed to BaseRepository, so each method can pick
     * which one serves its request.
     */
    private final RemoteDatasource remoteDatasource;
    private final LocalDatasource localDatasource;

    public AccountRepository(RemoteDatasource remoteDatasource,
                             LocalDatasource localDatasource) {
        super(remoteDatasource, localDatasource);
        this.remoteDatasource = remoteDatasource;
        this.localDatasource = localDatasource;
    }

    /**
     * 第三方登录
     * @param platform 第三方登录平台
     * @param subscriber 登录结果的监听器
     */
    public void loginWithThirdPlatform(String platform, Subscriber<ThirdAuthData> subscriber) {
        // Subscribed directly, not through addSubscription, so this authorization is not tracked
        // with the repository's other subscriptions.
        localDatasource.loginWithThirdPlatform(platform).subscribe(subscriber);
    }

    /**
     * Maps a numeric type to a platform string, matching the login types
     * ThirdPlatformLoginPresenter assigns. 5 gives account_login_qq and 4 gives
     * account_login_wechat; any other value leaves platform null, and that null is passed to the
     * local source.
     */
    public void loginWithThirdPlatform(int type, Subscriber<ThirdAuthData> subscriber) {
        String platform = null;
        switch (type) {
            case 5:
                platform = Utils.getApp().getString(R.string.account_login_qq);
                break;
            case 4:
                platform = Utils.getApp().getString(R.string.account_login_wechat);
                break;
            default:
                break;
        }
        localDatasource.loginWithThirdPlatform(platform).subscribe(subscriber);
    }

    /***
     * 注册，本地头像先上传再提交注册
     * @param entity 注册参数
     */
    public void register(RegisterEntity entity, Subscriber<Account> subscriber) {
        // A null or empty avatar, or one starting with http, is sent as is. Anything else is
        // treated as a local path: for example, a file path is uploaded first and the returned URL
        // replaces it before register is called.
        if (TextUtils.isEmpty(entity.getAvatar()) || entity.getAvatar().startsWith("http")) {
            addSubscription(remoteDatasource.register(entity).subscribe(subscriber));
            return;
        }
        addSubscription(remoteDatasource.uploadAvatar(entity.getAvatar())
                .flatMap(new Func1<ImageResult, Observable<Account>>() {
                    @Override
                    public Observable<Account> call(ImageResult avatar) {
                        // Mutates the caller's entity, so after a successful upload its getAvatar
                        // returns the uploaded URL.
                        entity.setAvatar(avatar.getUrl());
                        return remoteDatasource.register(entity);
                    }
                }).subscribe(subscriber));

    }

    /**
     * 登录
     *
     * @param entity     登录参数
     * @param subscriber 监听器
     */
    public void login(LoginEntity entity, boolean isErrorTips, Subscriber<Account> subscriber) {
        // isErrorTips is passed straight through to the remote login.
        addSubscription(remoteDatasource.login(entity, isErrorTips).subscribe(subscriber));
    }

    /***
     * 手机号码绑定
     * @param phone 手机号码
     */
    public void bindPhone(String phone, String sid, Subscriber<String> subscriber) {
        addSubscription(remoteDatasource.bindPhone(phone, sid).subscribe(subscriber));
    }

    public void bindPhoneAndThird(ThirdEntity entity, Subscriber<Account> subscriber) {
        addSubscription(remoteDatasource.bindPhoneAndThird(entity).subscribe(subscriber));
    }

    /**
     * 校验手机号码
     *
     * @param thirdType 第三方平台类型
     * @param phone 手机号码
     * @param subscriber 回调
     */
    public void checkPhone(int thirdType, String phone, Subscriber<CheckPhoneEntity> subscriber) {
        addSubscription(remoteDatasource.checkPhone(thirdType, phone).subscribe(subscriber));
    }

    /**
     * 重置登录密码
     * @param password 新密码
     * @param subscriber 回调
     */
    public void resetPassword(String password,  Subscriber<String> subscriber) {
        addSubscription(remoteDatasource.resetPassword(password).subscribe(subscriber));
    }

    /***
     * 获取验证码
     */
    public void getVerifyCode(String phone, int verifyType, boolean isVoice, Subscriber<String> subscriber) {
        addSubscription(remoteDatasource.getVerifyCode(phone, verifyType, isVoice).subscribe(subscriber));
    }

    /***
     * 校验验证码
     * @param phone 手机号码
     * @param verifyType 验证码类型
     * @param verifyCode 验证码
     * @param platform 平台
     */
    public void checkVerifyCode(String phone,int verifyType, String verifyCode, int platform, Subscriber<String> subscriber) {
        addSubscription(remoteDatasource.checkVerifyCode(phone, verifyType, verifyCode, platform).subscribe(subscriber));
    }

    /**
     * 提交妙验校验返回的参数
     * @param token  request_id
     * @param opToken 验证结果校验Token
     * @param operator 运营商类型
     */
    public void postMiaoYan(String token, String opToken, String operator, Subscriber<MobLoginEntity> subscriber) {
        addSubscription(remoteDatasource.postMiaoYan(token, opToken, operator).subscribe(subscriber));
    }


    /***
     * 校验一键登录的手机号码
     */
    public void checkOneLoginPhone(String phone, int thirdType, Subscriber<CheckPhoneEntity> subscriber) {
        addSubscription(remoteDatasource.checkOneLoginPhone(phone, thirdType).subscribe(subscriber));
    }

    /**
     * Besides the base cleanup, drops every SMS event handler; SMSHelp only does this when
     * privacy_protocol_show is false.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销全部短信的事件
        SMSHelp.getInstance().unregisterAllEventHandler();
    }

    public void checkVersionUpgrade(Subscriber<VersionUpgradeEntity> subscriber) {
        addSubscription(remoteDatasource.checkVersionUpgrade().subscribe(subscriber));
    }

    public void checkVersionUpgradeWithManual(Subscriber<VersionUpgradeEntity> subscriber) {
        addSubscription(remoteDatasource.checkVersionUpgradeWithManual().subscribe(subscriber));
    }

    public void checkAgreementUpgrade(int version, Subscriber<AgreementUpgradeEntity> subscriber) {
        addSubscription(remoteDatasource.checkAgreementUpgrade(version).subscribe(subscriber));
    }

    public void logoffCheck(Subscriber<LogoffCheckEntity> subscriber) {
        addSubscription(remoteDatasource.logoffCheck().subscribe(subscriber));
    }

    public void logoffDo(String sid, Subscriber<String> subscriber) {
        addSubscription(remoteDatasource.logoffDo(sid).subscribe(subscriber));
    }

    /***
     * 通过邀请码进入
     */
    public void enterByInviteCode(String code, Subscriber<String> subscriber) {
        addSubscription(remoteDatasource.enterByInviteCode(code).subscribe(subscriber));
    }

    /**
     * Raw Subscriber, so the item type is not checked at compile time.
     */
    public void getFilterWords(int version, Subscriber subscriber) {
        addSubscription(remoteDatasource.getFilterWords(version).subscribe(subscriber));
    }

    //校验用户被封的状态
    public void checkUserForbidStatus(Subscriber subscriber) {
        // Raw Subscriber as well; the item type comes from the remote source.
        addSubscription(remoteDatasource.checkUserForbidStatus().subscribe(subscriber));
    }
}
