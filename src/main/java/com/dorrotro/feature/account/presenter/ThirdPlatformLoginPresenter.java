/*
 * Runs a two-stage third-party sign-in. First the local data source authorizes with the chosen
 * platform and yields ThirdAuthData, which is turned into a LoginEntity and sent to the server
 * login. On success the account goes to AccountManager, five *_login preference flags are
 * rewritten and a LoginView is told. On failure, business error codes decide between handing a
 * Bundle of the third-party data to a ThirdRegistView, showing a forbid dialog or toast, or
 * posting a generic ExceptionEvent. In this class hideLoading is called only on the error paths.
 */
package com.dorrotro.feature.account.presenter;

import android.os.Bundle;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ForbidDialogUtils;
import com.dorrotro.common.constant.ErrorCodeConstant;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.framwork.ILoadingView;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.PhoneTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.R;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.repository.entity.ThirdAuthData;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.feature.account.view.ThirdRegistView;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizErrorData;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.RomUtils;
import com.dorrotro.lib.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方平台登录逻辑
 */
public final class ThirdPlatformLoginPresenter  extends AccountPresenter {
    /**
     * Typed as ILoadingView; the callbacks check at runtime whether it is also a LoginView or
     * ThirdRegistView and skip the call if not.
     */
    private ILoadingView view;

    public ThirdPlatformLoginPresenter(ILoadingView view, AccountRepository accountRepository) {
        super(view, accountRepository);
        this.view = view;
    }

    /**
     * 点击第三方登录
     * @param platform 第三方平台
     */
    public void onThirdPlatformLoginClick(final String platform) {
        LogUtil.d("onThirdPlatformLoginClick platform:{}", platform);
        // Reset at the start of each attempt and again when authorization fails; nothing in this
        // class sets it to true.
        AppTools.isBind = false;

        // The platform string is compared against the account_login_* resources, so it must match
        // one of them exactly for a specific login type to be chosen.
        accountRepository.loginWithThirdPlatform(platform, new DefaultSubscriber<ThirdAuthData>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ThirdAuthData thirdAuthData) {
                super.onNext(thirdAuthData);
                LoginEntity loginEntity = new LoginEntity();
                // Maps the platform string to a numeric login type. For example, a string equal to
                // account_login_wechat gives 4, while any unmatched string, including the
                // account_login_xiaomi value, falls through to 1.
                if (Utils.getApp().getString(R.string.account_login_qq).equals(platform)) {
                    loginEntity.setLoginType(5);
                } else if (Utils.getApp().getString(R.string.account_login_wechat).equals(platform)){
                    loginEntity.setLoginType(4);
                } else if(Utils.getApp().getString(R.string.account_login_weibo).equals(platform)){
                    loginEntity.setLoginType(6);
                }else {
                    loginEntity.setLoginType(1);
                }
                loginEntity.setOpenId(thirdAuthData.getOpenId());
                loginEntity.setToken(thirdAuthData.getAccessToken());
                // Device, carrier and push details are sent with the token; the push token is an
                // empty string when none has been stored.
                loginEntity.setDeviceSystem(RomUtils.getRom().getRomName());
                loginEntity.setManufacturer(AppTools.getAppInfo().getBrand());
                loginEntity.setProvider(PhoneTools.getSimOperatorByMnc());
                loginEntity.setPushToken(SPTools.getAppSP().getString("app_push_token", ""));
                loginEntity.setThirdName(thirdAuthData.getUserName());

                // Passes false for isErrorTips, and failures are routed by the onError below
                // instead.
                accountRepository.login(loginEntity, false, new DefaultSubscriber<Account>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(Account account) {
                        super.onNext(account);
                        AccountManager.login(account);
                        // Every branch writes all five flags. Only the account_login_wechat branch
                        // sets one to true (wechat_login), so after any other platform all five
                        // are false.
                        if (Utils.getApp().getString(R.string.account_login_qq).equals(platform)) {
                            SPTools.getAppSP().put("qq_login", false);
                            SPTools.getAppSP().put("wechat_login", false);
                            SPTools.getAppSP().put("pwd_login", false);
                            SPTools.getAppSP().put("weibo_login", false);
                            SPTools.getAppSP().put("xiaomi_login", false);

                        } else if(Utils.getApp().getString(R.string.account_login_wechat).equals(platform)){
                            SPTools.getAppSP().put("wechat_login", true);
                            SPTools.getAppSP().put("pwd_login", false);
                            SPTools.getAppSP().put("qq_login", false);
                            SPTools.getAppSP().put("weibo_login", false);
                            SPTools.getAppSP().put("xiaomi_login", false);
                        }else if(Utils.getApp().getString(R.string.account_login_weibo).equals(platform)){
                            SPTools.getAppSP().put("weibo_login", false);
                            SPTools.getAppSP().put("wechat_login", false);
                            SPTools.getAppSP().put("qq_login", false);
                            SPTools.getAppSP().put("pwd_login", false);
                            SPTools.getAppSP().put("xiaomi_login", false);
                        }else if(Utils.getApp().getString(R.string.account_login_xiaomi).equals(platform)){
                            SPTools.getAppSP().put("xiaomi_login", false);
                            SPTools.getAppSP().put("wechat_login", false);
                            SPTools.getAppSP().put("qq_login", false);
                            SPTools.getAppSP().put("weibo_login", false);
                            SPTools.getAppSP().put("pwd_login", false);
                        } else {
                            SPTools.getAppSP().put("pwd_login", false);
                            SPTools.getAppSP().put("wechat_login", false);
                            SPTools.getAppSP().put("qq_login", false);
                            SPTools.getAppSP().put("weibo_login", false);
                            SPTools.getAppSP().put("xiaomi_login", false);
                        }
                        LogUtil.d("登录成功");
                        // Only a LoginView receives the account; loading is not hidden on this
                        // path.
                        if (view instanceof LoginView) {
                            ((LoginView)view).login(account);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                        //手机号码未注册或者绑定
                        if (e instanceof BizException) {
                            final BizErrorData error = ((BizException) e).getErrorBean();
                            switch (error.getCode()) {
                                // The four unregistered codes share one path. If the view can
                                // register, the authorization is packed under the keys
                                // SubmitPresenter.register reads (third_type, third_open_id,
                                // third_token, union_id, avatar), plus nickname, gender and
                                // verity_type.
                                case ErrorCodeConstant.ERROR_CODE_SINA_UNREGIST:
                                case ErrorCodeConstant.ERROR_CODE_XIAOMI_UNREGIST:
                                case ErrorCodeConstant.ERROR_CODE_QQ_UNREGIST:
                                case ErrorCodeConstant.ERROR_CODE_WX_UNREGIST:
                                    if (view instanceof ThirdRegistView) {
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("third_type", loginEntity.getLoginType());
                                        bundle.putString("third_open_id", thirdAuthData.getOpenId());
                                        bundle.putString("third_token", thirdAuthData.getAccessToken());
                                        bundle.putString("third_nickname", thirdAuthData.getUserName());
                                        bundle.putString("union_id", thirdAuthData.getUnionId());
                                        bundle.putInt("gender",thirdAuthData.getGender());
                                        bundle.putString("avatar", thirdAuthData.getAvatar());
                                        bundle.putInt("verity_type", AccountConstant.VERIFY_TYPE_BIND_THIRD);
                                        // Stored globally as well as passed to the view;
                                        // SubmitPresenter clears AppTools.thirdBundle after a
                                        // successful registration.
                                        AppTools.thirdBundle = bundle;
                                        ((ThirdRegistView)view).register(bundle);
                                    }
                                    break;
                                // The error message is parsed as JSON and its content field shown
                                // in the dialog; a parse failure only prints the stack trace, and
                                // nothing is shown.
                                case 780128: // 设备被封
                                    try {
                                        JSONObject object = new JSONObject(error.getMessage());
                                        ForbidDialogUtils.showForbidDialog(-1L, object.optString("content"));
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    break;
                                // Same JSON handling as the case above, but the content is shown
                                // as a toast.
                                case 780120: // 封禁用户提示
                                    try {
                                        JSONObject object = new JSONObject(error.getMessage());
                                        TipsToastTools.showToast(object.optString("content"));
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    break;
                                // Any other business code, and every non-BizException below, goes
                                // to the ExceptionEvent handler with a null first argument and
                                // true.
                                default:
                                    EventBus.postMain(ExceptionEvent.class)
                                            .onHttpException(null, true, e);
                                    break;
                            }
                        } else {
                            EventBus.postMain(ExceptionEvent.class)
                                    .onHttpException(null, true, e);
                        }
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // Authorization itself failed, so no server login was attempted; loading is hidden
                // and isBind is reset.
                super.onError(e);
                view.hideLoading();
                AppTools.isBind = false;
            }
        });
    }
}
