/*
 * Keeps the signed-in user's profile cached as JSON in user preferences and copies its main fields
 * into the current account. A server fetch hands the profile to saveUserProfile. That method
 * writes the cache, patches the account and then posts a profile-update event on the main thread,
 * and getUserProfile reads the cache back. The ban checks use the cached profile or a request
 * error to decide whether the user is banned, then post a forbid event or show the forbid dialog.
 * A stored install code is sent once the user is logged in and put back if the request fails.
 */
package com.ixvirio.app.wucai.utils;

import android.text.TextUtils;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ForbidDialogUtils;
import com.dorrotro.common.constant.ErrorCodeConstant;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.entity.push.UserBanPushEntity;
import com.dorrotro.common.event.WCPushEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.LocalDatasource;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.wucai.event.ProfileUpdateEvent;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.profile.UserProfileEntity;

/**
 * ProfileHelper: 用户信息助手类
 */
public class ProfileHelper {

    /**
     * Request codes for activity results; each value is distinct, so a result handler can tell
     * which screen returned.
     */
    public static final int REQUEST_CODE_ACTIVITY_REMARK = 0xff01;
    public static final int REQUEST_CODE_ACTIVITY_FAMILY_NAME = 0xff02;//家族名称
    public static final int REQUEST_CODE_ACTIVITY_FAMILY_NOTICE = 0xff03;//家族宣言
    public static final int REQUEST_CODE_ACTIVITY_FAMILY_JOIN_MODE = 0xff04;
    public static final int REQUEST_CODE_ACTIVITY_USERNAME_SET = 0xff05;//修改微聊号
    //参数api
    public static final String ARG_ACTIVITY_REMARK = "arg_remark";
    public static final String ARG_ACTIVITY_FAMILY_NAME = "arg_family_name";
    public static final String ARG_ACTIVITY_FAMILY_NOTICE = "arg_family_notice";
    public static final String ARG_ACTIVITY_FAMILY_JOIN_MODE = "arg_family_join_mode";
    public static final String ARG_ACTIVITY_USERNAME_SET = "arg_username_set";

    public final static int SEX_FOR_WOMAN = 1;//性别为女
    public final static int SEX_FOR_MAN = 2;//性别为男

    public static final int REQUEST_CODE_ACTIVITY_UPLOAD_PHOTO_REVIEW = 0xff07;//修改头像图片选择

    /**
     * 请求个人资料
     */
    public static void updateUserProfileForServer(ProfileRepository profileRepository) {
        // A null repository is replaced by one built on a fresh remote data source, which lets
        // checkUserIsForbid pass null.
        if (profileRepository == null) {
            ProfileRemoteDataSource profileRemoteDataSource = new ProfileRemoteDataSource(new ProfileApi());
            profileRepository = new ProfileRepository(profileRemoteDataSource);
        }
        // The fetch is asynchronous: this method returns at once, and the cache changes only when
        // onNext runs.
        profileRepository.getUserProfile(new DefaultSubscriber<UserProfileEntity>() {
            @Override
            public void onNext(UserProfileEntity entity) {
                super.onNext(entity);
                // The cache is written before the ban check, so later calls to checkUserIsForbid
                // see the same forbid_ts.
                saveUserProfile(entity);
                // A forbid_ts of -1 is the lasting-ban case and is pushed as a forbid event right
                // away; a future end time is left for the cached check.
                if (entity != null && entity.getForbid_ts() == -1) {
                    EventBus.postMain(WCPushEvent.class).onForbid(
                            new UserBanPushEntity(3, entity.getForbid_ts()));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 存储个人资料
     */
    public static void saveUserProfile(UserProfileEntity profileEntity) {
        // The whole entity replaces the cache under a key shared with getUserProfile, so a partial
        // change must start from the cached copy, as ProfileTools does.
        SPTools.getUserSP().put("user_profile_cache", AppTools.getGson().toJson(profileEntity));
        updateAccount(profileEntity);
        // Posted after the account update, so listeners that read the account see the new values.
        EventBus.postMain(ProfileUpdateEvent.class).userProfileUpdate();
    }

    /**
     * Copies nickname, avatar and sex into the account metadata when it exists. It also copies
     * those fields, with phone, username and register time, into the account itself, then persists
     * it. Skipped when the entity or its basic section is missing or no account is held.
     */
    private static void updateAccount(UserProfileEntity profileEntity) {
        if (profileEntity == null || profileEntity.getBasic() == null) {
            return;
        }
        Account account = AccountManager.getAccount();
        if (account == null) {
            return;
        }
        if (account.getMeta() != null) {
            account.getMeta().setNickname(profileEntity.getBasic().getNickname());
            account.getMeta().setAvatar(profileEntity.getAvatar());
            account.getMeta().setSex(profileEntity.getBasic().getSex());
        }
        account.setPhone(profileEntity.getPhone());
        account.setNickname(profileEntity.getBasic().getNickname());
        account.setAvatar(profileEntity.getAvatar());
        account.setUsername(profileEntity.getUsername());
        account.setSex(profileEntity.getBasic().getSex());
        account.setRegistTs(profileEntity.getRegister_ts());
        AccountManager.update(account);
    }

    /**
     * 获取个人资料
     */
    public static UserProfileEntity getUserProfile() {
        String profile = SPTools.getUserSP().getString("user_profile_cache");
        // A missing or empty cache yields a new empty entity instead of null.
        if (TextUtils.isEmpty(profile)) {
            return new UserProfileEntity();
        }
        return AppTools.getGson().fromJson(profile, UserProfileEntity.class);
    }

    /**
     * 是否为男用户
     */
    public static boolean isMale() {
        return false;
    }

    /**
     * 检查用户是否封禁
     */
    public static boolean checkUserIsForbid() {
        UserProfileEntity profileEntity = ProfileHelper.getUserProfile();
        // A forbid_ts of 0 means no ban. Other values are a ban end in seconds since the epoch, or
        // -1 for a lasting ban. With forbid_ts 1000, at 999 s the dialog shows and true is
        // returned; at 1000 s or later the ban has run out.
        if (profileEntity != null && profileEntity.getForbid_ts() != 0) {
            if (profileEntity.getForbid_ts() == -1) {
                //封号
                EventBus.postMain(WCPushEvent.class).onForbid(
                        new UserBanPushEntity(3, profileEntity.getForbid_ts()));
                return true;
            } else if ((System.currentTimeMillis() / 1000) >= profileEntity.getForbid_ts()) {
                // An expired ban triggers a server refresh so the cache can be updated, and false
                // is returned without waiting for it.
                ProfileHelper.updateUserProfileForServer(null);
                return false;
            } else {
                ForbidDialogUtils.showForbidDialog(profileEntity.getForbid_ts());
                return true;
            }
        }
        return false;
    }

    /**
     * Only the temporary-ban error code counts. Its content must be the decimal ban end time, or
     * Long.parseLong throws NumberFormatException.
     */
    public static boolean checkUserIsForbid(RequestError requestError) {
        if (requestError != null && ErrorCodeConstant.ERROR_ACCOUNT_FORBID_TEMP == requestError.getCode()) {
            ForbidDialogUtils.showForbidDialog(Long.parseLong(requestError.getContent()));
            return true;
        }
        return false;
    }

    public static boolean checkUserIsForbid(int code, String forbidTime) {
        if (ErrorCodeConstant.ERROR_ACCOUNT_FORBID_TEMP != code) return false;
        ForbidDialogUtils.showForbidDialog(Long.parseLong(forbidTime));
        return true;
    }

    /**
     * Same check for a raw throwable, first turned into a request error; ReplyRetry relies on it
     * so a banned user's reply is not queued again.
     */
    public static boolean checkUserIsForbid(Throwable e) {
        RequestError requestError = HttpErrUtil.parseRequestErr(e);
        if (ErrorCodeConstant.ERROR_ACCOUNT_FORBID_TEMP != requestError.getCode()) return false;
        ForbidDialogUtils.showForbidDialog(Long.parseLong(requestError.getContent()));
        return true;
    }

    public static void reportOpenInstallCodeToServer() {
        // Nothing happens without a stored code or a login. The code is removed before the request
        // and restored in onError, so a later call can send it again after a failure.
        String code = SPTools.getAppSP().getString("sp_open_install_code");
            if (TextUtils.isEmpty(code)) return;
        if(!AccountManager.isLogin()) return;
        SPTools.getAppSP().remove("sp_open_install_code");
        AccountRepository accountRepository = new AccountRepository(new RemoteDatasource(new AccountApi()), new LocalDatasource());
        accountRepository.enterByInviteCode(code, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String entity) {
                LogUtil.d("OpenInstall report to wc server success");
                super.onNext(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d("OpenInstall report to wc server err {}", e);
                SPTools.getAppSP().put("sp_open_install_code", code);
            }
        });
    }
}
