/*
 * Handles the SMS code screen. It resends codes, checks an entered code with the server, and then
 * runs the follow-up request the verification type calls for: login, password reset, third-party
 * bind, phone change, or account logoff. The server's check reply supplies a sid that each
 * follow-up sends instead of the raw code. The view is only a loading view. Extra reactions, such
 * as the code page, errors, login, logoff and password-set callbacks, reach it only when it also
 * implements the matching view interface. After each successful resend or check, the send time is
 * stored in the app cache under a hash of phone plus type.
 */
package com.dorrotro.feature.account.presenter;

import android.os.Bundle;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.framwork.ILoadingView;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.PhoneTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.event.ChangePhoneEvent;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.SMSHelp;
import com.dorrotro.feature.account.repository.entity.LoginEntity;
import com.dorrotro.feature.account.repository.entity.ThirdEntity;
import com.dorrotro.feature.account.view.CheckVerifyCodeView;
import com.dorrotro.feature.account.view.LoginView;
import com.dorrotro.feature.account.view.SetPasswordView;
import com.dorrotro.feature.account.view.VerifyCodeView;
import com.dorrotro.feature.account.view.widget.shapeimage.LogoffView;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.Md5Utils;
import com.dorrotro.lib.utils.RomUtils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerifyPresenter extends AccountPresenter {

    /**
     * Typed as ILoadingView so one presenter serves several screens; any call to an interface the
     * view does not implement is skipped by the instanceof checks.
     */
    private final ILoadingView view;

    public PhoneVerifyPresenter(ILoadingView view, AccountRepository repository) {
        super(view, repository);
        this.view = view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SMSHelp.getInstance().unregisterAllEventHandler();
    }

    /**
     * SMS重发
     * @param phone 手机号
     * @param verifyType 验证码请求类型
     * @param triggerBySelf 是否显示加载状态
     */
    public void onResendClick(String phone, int verifyType, boolean triggerBySelf) {
        LogUtil.d("ResendClick3: phone:{} verifyType:{} quiet:{}",new Object[]{phone, verifyType, triggerBySelf});
        // As in PhonePresenter, type equals verifyType for every input.
        int type = AccountConstant.VERIFY_TYPE_BIND_THIRD == verifyType?AccountConstant.VERIFY_TYPE_BIND_THIRD:verifyType;
        accountRepository.getVerifyCode(phone, type, false, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();

                // Loading is shown only when triggerBySelf is true. The error and success
                // callbacks still call hideLoading in every case.
                if(triggerBySelf) {
                    view.showLoading();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
                LogUtil.d("getVerifyCode error:{}", e.getMessage());

                // A BizException on a CheckVerifyCodeView goes to checkError. Everything else,
                // including any failure on other views, is posted as a global ExceptionEvent.
                if(view instanceof CheckVerifyCodeView && e instanceof BizException) {
                    ((CheckVerifyCodeView) view).checkError((BizException) e);
                } else {
                    EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
                }
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                LogUtil.d("getVerifyCode :{}", s);
                // Only a VerifyCodeView gets the analytics report and is sent to the code page,
                // and it receives a fresh empty Bundle rather than any earlier arguments. Other
                // views only lose the loading indicator and get the cache write.
                if (view instanceof VerifyCodeView) {
                    int platfrom = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        platfrom = jsonObject.optInt("platform", 0);
                    } catch (JSONException e) {
                        LogUtil.e(e.getMessage());
                    }
                    //直接成功
                    //统计UMENG
                    HashMap<String, String> map = new HashMap<>();
                    map.put("platform", String.valueOf(platfrom));
                    map.put("verify_type", String.valueOf(type));
                    MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.sms.success", map);
                    LogUtil.d("report umeng key:{} value :{}", "com.ixvirio.sms.success", map);
                    ((VerifyCodeView) view).verifyCodePage(phone, verifyType, platfrom,new Bundle());
                }
                view.hideLoading();
                // The key is built from phone plus verifyType, the same key PhonePresenter writes
                // for that number and type, so a resend refreshes the same entry.
                AppTools.getAppCache().put(Md5Utils.encrypt(phone + verifyType),
                        String.valueOf(TimeTools.getAdjustCurrentSeconds()),
                        60 );
            }
        });
    }

    public void onVerityAction(final String phone, final int verityType, final String vCode, int imgType, final Bundle argments) {
        int type = AccountConstant.VERIFY_TYPE_BIND_THIRD == verityType?AccountConstant.VERIFY_TYPE_BIND_THIRD:verityType;
        LogUtil.d("onVerityAction ：{}",type);
        // The check reply carries the sid used by every follow-up request below.
        accountRepository.checkVerifyCode(phone, type, vCode, imgType, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LogUtil.d("checkVerifyCode error:{}", e.getMessage());
                view.hideLoading();
                // A failed check empties the entered code so the user can type it again.
                if(view instanceof CheckVerifyCodeView) {
                    ((CheckVerifyCodeView)view).clearCode();
                }
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                LogUtil.d("checkVerifyCode success");
                view.hideLoading();
                // Stays "" if the reply is not JSON or has no sid, and that empty sid is still
                // passed on.
                String sid = "";
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    sid = jsonObject.optString("sid", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LogUtil.d("onVerityAction verifyType:{}", verityType);
                // The branch is chosen by the caller's verityType. Each branch except the last
                // starts another request whose own callbacks manage loading.
                if(AccountConstant.VERIFY_TYPE_LOGIN == verityType) {
                    // 验证验证码类型：登录
                    loginWithCode(phone, sid);
                } else if(AccountConstant.VERIFY_TYPE_FIND_PASSWD == verityType) {
                    // 验证类型为重设密码
                    if (AppUtils.existsActivity("com.ixvirio.app.wucai.activity.WCMainActivity")) {
                        // The password is reset only when that activity is currently in the app's
                        // stack; otherwise the verified code is used to log in.
                        setPassword(argments);
                    }
                    else loginWithCode(phone, sid);
                } else if(AccountConstant.VERIFY_TYPE_BIND_THIRD == verityType) {
                    // 验证类型为注册
                    bindAndLogin(phone, sid, argments);
                } else if(AccountConstant.VERIFY_TYPE_CHANGE == verityType) {
                    // A phone change is bound through bindPhone with the verified sid.
                    bindPhone(phone, sid);
                } else if(AccountConstant.VERIFY_TYPE_LOGOUT == verityType) {
                    // 注销
                    logoffWithCode(sid, argments);
                } else {
                    // Any unlisted type just hands the typed code and sid back to a
                    // CheckVerifyCodeView.
                    if(view instanceof CheckVerifyCodeView) {
                        ((CheckVerifyCodeView)view).checkSuccess(vCode, sid);
                    }
                }
                // Written as soon as the follow-up request is started, regardless of how that
                // request ends.
                AppTools.getAppCache().put(Md5Utils.encrypt(phone + verityType),
                        String.valueOf(TimeTools.getAdjustCurrentSeconds()),
                        60 );
            }
        });
    }

    /**
     * 调用登录接口
     * @param phone 手机号
     * @param sid 服务端验证码
     */
    private void loginWithCode(String phone, String sid) {
        // Logs in with the phone as open id and the server sid as token, plus ROM name, brand, SIM
        // operator and stored push token.
        LoginEntity entity = new LoginEntity();
        entity.setLoginType(2);
        entity.setOpenId(phone);
        entity.setToken(sid);
        entity.setDeviceSystem(RomUtils.getRom().getRomName());
        entity.setManufacturer(AppTools.getAppInfo().getBrand());
        entity.setProvider(PhoneTools.getSimOperatorByMnc());
        // Sends an empty push token when none has been saved yet.
        entity.setPushToken(SPTools.getAppSP().getString("app_push_token", ""));
        accountRepository.login(entity, true, new DefaultSubscriber<Account>() {

            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(Account account) {
                super.onNext(account);

                // The account is stored in AccountManager before a LoginView is told, so the view
                // sees the logged-in state.
                AccountManager.login(account);
                if (view instanceof LoginView) {
                    ((LoginView) view).login(account);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }
        });
    }

    // 绑定手机号
    private void bindPhone(String phone, String sid) {
        // Binds the new number using the sid from the code check.
        accountRepository.bindPhone(phone, sid, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                view.hideLoading();

                // 手机号绑定成功
                if(AccountManager.isLogin()) {
                    // The change event is posted only while a user is logged in.
                    EventBus.postMain(ChangePhoneEvent.class).changeBindPhoneSuccess(phone);
                }
                if(view instanceof CheckVerifyCodeView) {
                    ((CheckVerifyCodeView)view).checkSuccess(phone, sid);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
                // Errors are routed as in onResendClick.
                if(view instanceof CheckVerifyCodeView && e instanceof BizException) {
                    ((CheckVerifyCodeView)view).checkError((BizException) e);
                } else {
                    EventBus.postMain(ExceptionEvent.class).onHttpException(null, true, e);
                }
            }
        });
    }

    // 绑定
    private void bindAndLogin(String phone, String sid, Bundle argments) {
        // 绑定流程
        ThirdEntity entity = new ThirdEntity();
        // argments must be non-null. Missing string keys become null and a missing third_type
        // becomes 0.
        entity.setPhone(phone);
        entity.setThirdNickname(argments.getString("third_nickname"));
        entity.setThirdOpenId(argments.getString("third_open_id"));
        entity.setUnionId(argments.getString("union_id"));
        entity.setThirdOpenId(argments.getString("third_open_id"));
        entity.setThirdToken(argments.getString("third_token"));
        entity.setThirdType(argments.getInt("third_type"));

        // The sid from the code check and a fixed BIND_THIRD type identify this bind request to
        // the server.
        entity.setSid(sid);
        entity.setVerifyType(AccountConstant.VERIFY_TYPE_BIND_THIRD);

        accountRepository.bindPhoneAndThird(entity, new DefaultSubscriber<Account>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(Account account) {
                super.onNext(account);

                // Same order as loginWithCode: store the account, then notify a LoginView.
                AccountManager.login(account);
                if (view instanceof LoginView) {
                    ((LoginView) view).login(account);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }

        });
    }

    // 注销确认
    private void logoffWithCode(String sid, Bundle argments) {
        // Confirms account logoff with the verified sid; only a LogoffView is told of success.
        accountRepository.logoffDo(sid, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                view.hideLoading();

                // 账户注销成功
                if(view instanceof LogoffView) {
                    ((LogoffView) view).logoffSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }
        });
    }

    //设置密码
    private void setPassword(Bundle argments) {

        // Read from the key that ResetPresenter.getVerifyCode puts into its Bundle; it is null if
        // the key is absent.
        String newPassword  = argments.getString("new_password");

        accountRepository.resetPassword(newPassword, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                view.hideLoading();
                // Only a SetPasswordView hears about success; other views just lose the loading
                // indicator.
                if(view instanceof SetPasswordView) {
                    ((SetPasswordView)view).setPasswordSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }
        });

    }

}
