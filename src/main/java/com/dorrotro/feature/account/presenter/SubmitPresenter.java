/*
 * Builds a registration request from the form fields plus any third-party login Bundle, then
 * submits it through AccountRepository and drives the SubmitView's loading and login callbacks.
 * The invite code is read from app preferences. If that code is empty and privacy_protocol_show is
 * false, OpenInstall is queried first, and its data becomes the code and is saved back before
 * realRegister runs. realRegister is the one submission path either way; on success it logs the
 * account in, clears AppTools.thirdBundle and removes the stored code.
 */
package com.dorrotro.feature.account.presenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.entity.RegisterEntity;
import com.dorrotro.feature.account.view.SubmitView;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.DeviceUtils;

/**
 * 注册信息提交
 */
public class SubmitPresenter extends AccountPresenter {
    /**
     * Kept as SubmitView rather than the base type so realRegister can call showLoading,
     * hideLoading and login on it.
     */
    private SubmitView view;

    public SubmitPresenter(SubmitView view, AccountRepository repository) {
        super(view, repository);
        this.view = view;
    }

    /**
     * Bundle entries take priority over the form arguments. third_type defaults to 1 and the other
     * string keys default to empty. The call may finish asynchronously when OpenInstall must be
     * queried first.
     */
    @SuppressLint("MissingPermission")
    public void register(Bundle bundle, String avatarPath, String nikename, int sex, long birthday, String passwd) {
        LogUtil.d("args:{} avatarPath:{} nikename:{} sex:{} passwd:{}", bundle, avatarPath, nikename, sex, birthday);
        final RegisterEntity registerEntity = new RegisterEntity();
        registerEntity.setAvatar(avatarPath);
        if (bundle != null) {
            registerEntity.setThirdType(bundle.getInt("third_type", 1));
            registerEntity.setThirdOpenId(bundle.getString("third_open_id", ""));
            registerEntity.setThirdToken(bundle.getString("third_token", ""));
            registerEntity.setUnionId(bundle.getString("union_id", ""));
            registerEntity.setPhone(bundle.getString("phone", ""));
            registerEntity.setSid(bundle.getString("sig", ""));
            registerEntity.setVerifyCode(bundle.getString("verity_code", ""));
            // Replaces the earlier setAvatar; because avatarPath is the default, a Bundle without
            // an avatar key keeps the form's path.
            registerEntity.setAvatar(bundle.getString("avatar", avatarPath));
        }
        registerEntity.setNickname(nikename);
        registerEntity.setSex(sex);
        registerEntity.setBirthday(birthday);
        registerEntity.setImei(AppTools.getAppInfo().getDeviceId());
        registerEntity.setMac(DeviceUtils.getMacAddress());
        //邀请码
        registerEntity.setCode(SPTools.getAppSP().getString("sp_open_install_code"));

        // Defaults to true, so if the flag was never written OpenInstall is not called and the
        // stored code is submitted as it is.
        boolean privacyProtocolShow = SPTools.getAppSP().getBoolean("privacy_protocol_show", true);
        if (!privacyProtocolShow && TextUtils.isEmpty(registerEntity.getCode())) {
            // OpenInstall answers through a callback, so realRegister runs inside onInstall;
            // registerEntity is final so the anonymous adapter can capture it.
            OpenInstall.getInstall(new AppInstallAdapter() {
                @Override
                public void onInstall(AppData appData) {
                    //获取渠道数据
                    LogUtil.d("OpenInstall register getInstall : onInstallData =  {}", appData.toString());
                    String code = appData.getData();
                    // Caching the code lets a later attempt skip this lookup; it is removed only
                    // after a successful registration.
                    SPTools.getAppSP().put("sp_open_install_code", code);
                    registerEntity.setCode(code);
                    LogUtil.d("register entity:{}", registerEntity);
                    realRegister(registerEntity);
                }
            });
        } else {
            LogUtil.d("register entity:{}", registerEntity);
            realRegister(registerEntity);
        }
    }

    /**
     * Single submission path. The repository uploads a local avatar before registering, and
     * loading is shown in onStart and hidden on both success and error.
     */
    private void realRegister(RegisterEntity registerEntity) {
        accountRepository.register(registerEntity, new DefaultSubscriber<Account>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(Account account) {
                super.onNext(account);
                // Cleared only on success, so after a failed attempt the third-party Bundle is
                // still held in AppTools.thirdBundle.
                AppTools.thirdBundle = null;    //清空第三方登录参数
                AccountManager.login(account);
                view.login(account);
                view.hideLoading();
                //成功之后清空这个邀请码
                SPTools.getAppSP().remove("sp_open_install_code");
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }
        });
    }

}
