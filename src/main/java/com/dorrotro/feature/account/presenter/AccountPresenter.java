/*
 * Drives the one-key phone login. postMiaoyanToken sends the operator token to the server, and
 * checkOneLoginPhone then checks the returned phone. Depending on the result or error code, the
 * flow opens the register page, reports a banned account, shows a bind-failure dialog, binds a
 * pending third-party account through bindAndLogin, or logs in through login. The static
 * AppTools.isBind and AppTools.thirdBundle carry a pending third-party binding into this flow and
 * are cleared when login ends or binding fails. LoadingDialogUtils.dismiss closes the loading
 * dialog on each failure path and when login ends.
 */
package com.dorrotro.feature.account.presenter;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.mob.secverify.SecVerify;
import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.framwork.BasePresenter;
import com.dorrotro.common.framwork.IView;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.PhoneTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.util.WCUtils;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.event.CheckPhoneEvent;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.entity.CheckPhoneEntity;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.repository.entity.MobLoginEntity;
import com.dorrotro.feature.account.repository.entity.ThirdEntity;
import com.dorrotro.feature.account.view.AccountView;
import com.dorrotro.feature.account.view.ErrorView;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.RomUtils;
import com.dorrotro.lib.utils.Utils;

/**
 * @Description 账号基类
 */
public class AccountPresenter extends BasePresenter {

    /**
     * Protected so subclasses such as LoginPresenter can issue their own requests through the same
     * repository.
     */
    protected AccountRepository accountRepository;

    public AccountPresenter(IView view, AccountRepository accountRepository) {
        super(view, accountRepository);
        this.accountRepository = accountRepository;
    }


    /**
     * 上传miaoyanToken
     *
     * @param miaoYanToken miaoyan的token
     * @param sid          校验id
     * @param operator     运营商
     */
    public void postMiaoyanToken(String miaoYanToken, String sid, String operator) {
        // On success the flow continues with the phone check; on failure it only closes the
        // loading dialog and logs.
        accountRepository.postMiaoYan(miaoYanToken, sid, operator, new DefaultSubscriber<MobLoginEntity>() {
            @Override
            public void onNext(MobLoginEntity mobLoginEntity) {
                super.onNext(mobLoginEntity);
                LogUtil.d("mob 上传给服务器成功");
                checkOneLoginPhone(mobLoginEntity);

            }


            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LoadingDialogUtils.dismiss();
                LogUtil.d("mob 上传给服务器失败：{}", throwable.getMessage());
            }
        });

    }

    /**
     * 检测当前一键登录的电话号码情况
     *
     * @param mobLoginEntity
     */
    private void checkOneLoginPhone(MobLoginEntity mobLoginEntity) {
        LogUtil.d("karma 调用检查手机号码checkOneLoginPhone");
        // The check type is 4 while a third-party bind is pending (AppTools.isBind) and 1
        // otherwise; the callbacks below reuse mobLoginEntity for the phone and sid.
        accountRepository.checkOneLoginPhone(mobLoginEntity.getPhone(), AppTools.isBind ? 4 : 1, new DefaultSubscriber<CheckPhoneEntity>() {
            @Override
            public void onNext(CheckPhoneEntity checkPhoneEntity) {
                super.onNext(checkPhoneEntity);
                LogUtil.d("karma mob 手机号码是否注册:{}", mobLoginEntity.getPhone());
                if (checkPhoneEntity != null) {
                    // A forbid_ts of -1 marks a banned account: loading stops, the view is asked
                    // for pre-verification and CheckPhoneEvent is posted on the main thread, and
                    // the return skips the register page.
                    if (checkPhoneEntity.forbid_ts == -1) {
                        LoadingDialogUtils.dismiss();
                        if (view instanceof AccountView) {
                            ((AccountView) view).needPreVerify();
                        }
                        // 账号封禁
                        EventBus.postMain(CheckPhoneEvent.class).onCheckPhoneEvent(checkPhoneEntity.username, checkPhoneEntity.forbid_ts);
                        return;
                    }
                }

                // Any other successful result, including a null entity, opens the register page
                // with the phone and sid.
                if (view instanceof AccountView) {
                    ((AccountView) view).registerPage(mobLoginEntity.getPhone(), mobLoginEntity.getSid());
                }

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LogUtil.d("karma mob 跳转注册页面:{}", mobLoginEntity.getPhone());
                // Known outcomes arrive as BizException codes; any other throwable only reaches
                // super.onError and closes the loading dialog.
                if (throwable instanceof BizException) {
                    BizException bizException = (BizException) throwable;
                    int errorCode = bizException.getErrorBean().getCode();
                    switch (errorCode) {
                        // 780101 and 780102 share a branch. Only 780102 during a pending bind
                        // shows the bind-failure dialog, and every other case logs in; for
                        // example, isBind false with 780102 logs in.
                        case 780102:
                        case 780101:
                            if (AppTools.isBind) {
                                if (errorCode == 780102) {
                                    LoadingDialogUtils.dismiss();
                                    showBindFailDialog();
                                    return;
                                }
                            }
                            // The sid is passed as login's token and the phone as its openId.
                            login(mobLoginEntity.getSid(), mobLoginEntity.getPhone());
                            break;
                        // 780103 binds the pending third-party account first, but only when
                        // AppTools.thirdBundle is set; otherwise this branch only closes the loading dialog.
                        case 780103:
                            if (AppTools.thirdBundle != null) {
                                bindAndLogin(mobLoginEntity, AppTools.thirdBundle);
                            } else {
                                LoadingDialogUtils.dismiss();
                            }
                            break;
                        // The server's message is shown as a toast only when it can be parsed and
                        // is non-empty; the flow then stops.
                        case 780113:
                            RequestError requestError =
                                    HttpErrUtil.parseRequestErr(throwable);
                            if (requestError != null &&
                                    !TextUtils.isEmpty(requestError.getContent())) {
                                TipsToastTools.showToast(requestError.getContent());
                            }
                            LoadingDialogUtils.dismiss();
                            break;
                        // Other codes go to the shared error handling against the current
                        // activity.
                        default:
                            LoadingDialogUtils.dismiss();
                            HttpErrUtil.commonRequestErr(AppUtils.currentActivity(), true, 0, throwable);
                            break;
                    }
                } else {
                    LoadingDialogUtils.dismiss();
                }

            }
        });
    }

    /**
     * 绑定和登录
     *
     * @param mobLoginEntity
     * @param bundle
     */
    private void bindAndLogin(MobLoginEntity mobLoginEntity, Bundle bundle) {
        // Copies the pending third-party login data from the bundle; THIRD_TYPE comes back as 0 if
        // the bundle lacks it, since Bundle.getInt defaults to 0.
        ThirdEntity thirdEntity = new ThirdEntity();
        thirdEntity.setPhone(mobLoginEntity.getPhone());
        thirdEntity.setThirdNickname(bundle.getString(AccountConstant.THIRD_NICKNAME));
        thirdEntity.setThirdOpenId(bundle.getString(AccountConstant.THIRD_OPEN_ID));
        thirdEntity.setUnionId(bundle.getString(AccountConstant.THIRD_UNION_ID));
        thirdEntity.setThirdOpenId(bundle.getString(AccountConstant.THIRD_OPEN_ID));
        thirdEntity.setThirdToken(bundle.getString(AccountConstant.THIRD_TOKEN));
        thirdEntity.setThirdType(bundle.getInt(AccountConstant.THIRD_TYPE));
        thirdEntity.setSid(mobLoginEntity.getSid());
        // The operator-login sid is sent together with verify type VERIFY_TYPE_BIND_THIRD.
        thirdEntity.setVerifyType(AccountConstant.VERIFY_TYPE_BIND_THIRD);
        accountRepository.bindPhoneAndThird(thirdEntity, new DefaultSubscriber<Account>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(Account account) {
                LogUtil.d("config/bind_third:{}", AppTools.getGson().toJson(account));
                super.onNext(account);
                // Binding leaves the loading dialog open; login closes it when it finishes.
                login(mobLoginEntity.getSid(), mobLoginEntity.getPhone());

            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LoadingDialogUtils.dismiss();
                // Clearing the bind state on failure means the next phone check is made with type
                // 1 and without the bundle.
                AppTools.isBind = false;
                AppTools.thirdBundle = null;

            }
        });

    }

    /**
     * 绑定失败
     */
    public void showBindFailDialog() {
        // 该手机号已经绑定了其他第三方登录账号
        ConfirmDialog confirmDialog = new ConfirmDialog(AppUtils.currentActivity());
        // Both buttons only dismiss the dialog, because the flow has already stopped before the
        // dialog is shown.
        confirmDialog.setTitle("手机号码绑定失败");
        confirmDialog.setMessage("该手机号已绑定了其他第三方登录账号");
        confirmDialog.setConfirmText(Utils.getApp().getString(com.dorrotro.feature.account.R.string.confirm));
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
            }
        });
        confirmDialog.show();
    }
    /**
     * Logs in with login type 3, using the token and openId the callers above supply, and passes
     * true to the repository where password login passes false.
     */
    private void login(final String token, final String openId) {
        LoginEntity loginEntity = new LoginEntity();
        loginEntity.setLoginType(3);
        loginEntity.setOpenId(openId);
        loginEntity.setToken(token);
        loginEntity.setDeviceSystem(RomUtils.getRom().getRomName());
        loginEntity.setManufacturer(AppTools.getAppInfo().getBrand());
        loginEntity.setProvider(PhoneTools.getSimOperatorByMnc());
        // An empty push token is sent if none has been stored.
        loginEntity.setPushToken(SPTools.getAppSP().getString("app_push_token", ""));
        accountRepository.login(loginEntity, true, new DefaultSubscriber<Account>() {
            @Override
            public void onStart() {
                super.onStart();
                if (view instanceof AccountView) {
                    ((AccountView) view).showLoading();
                }
            }

            @Override
            public void onNext(Account account) {
                super.onNext(account);
                // Order on success: close the dialog, store the account in AccountManager, clear
                // the bind state so it cannot leak into a later check, run the after-login guide,
                // close the operator's auth page, then notify the view.
                LoadingDialogUtils.dismiss();
                AccountManager.login(account);
                LogUtil.d("karma mob 登录成功:{}", openId);
                AppTools.isBind = false;
                AppTools.thirdBundle = null;
                WCUtils.loginAfterGuideLogic(AppUtils.currentActivity(), 0);
                SecVerify.finishOAuthPage();
                if (view instanceof AccountView) {

                    ((AccountView) view).hideLoading();
                    ((AccountView) view).loginAccount(account);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                LoadingDialogUtils.dismiss();
                // A failed login also clears the bind state.
                AppTools.isBind = false;
                AppTools.thirdBundle = null;
                LogUtil.d("mob 登录失败");
                if (view instanceof AccountView) {
                    ((AccountView) view).hideLoading();
                }
                // Business errors go to the view when it implements ErrorView; anything else is
                // posted as an ExceptionEvent on the main thread.
                if (throwable instanceof BizException && view instanceof ErrorView) {
                    ((ErrorView) view).error((BizException) throwable);
                } else {
                    EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, throwable);
                }
            }
        });
    }

}
