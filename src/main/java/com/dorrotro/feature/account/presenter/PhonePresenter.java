/*
 * Drives the phone-number step of the account screens. By verification type, it decides whether
 * the number must first be checked with the server, then asks the server to send an SMS code and
 * passes the outcome to the PhoneView. The bind-third-party type checks the number with the
 * platform taken from the Bundle. Register and login check it through checkOneLoginPhone, and
 * every other type goes straight to getVerifyCode. A check result leads to a CheckPhoneEvent, a
 * reaction chosen by server error code, or a call to getVerifyCode. A successful send reports an
 * analytics event, moves the view to the code page or the bind step, and records the send time in
 * the app cache.
 */
package com.dorrotro.feature.account.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.event.CheckPhoneEvent;
import com.dorrotro.feature.account.repository.AccountRepository;
import com.dorrotro.feature.account.repository.SMSHelp;
import com.dorrotro.feature.account.repository.entity.CheckPhoneEntity;
import com.dorrotro.feature.account.view.ErrorView;
import com.dorrotro.feature.account.view.PhoneView;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.http.BizException;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Md5Utils;
import com.dorrotro.lib.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PhonePresenter extends AccountPresenter{
    /**
     * Kept as PhoneView so the subscribers can call showBindFailDialog, verifyCodePage and
     * phoneBindThird directly; the superclass receives the same object.
     */
    private final PhoneView view;

    public PhonePresenter(PhoneView view, AccountRepository repository) {
        super(view, repository);
        this.view = view;
    }

    /**
     * 点击下一步
     * @param phone 手机号
     * @param verifyType 验证码请求类型
     * @param argments 参数
     */
    public void onContinueClick(String phone, int verifyType, Bundle argments) {
        LogUtil.d("phone:{} o:{}", phone, verifyType);

        // Bind flow: argments must be non-null here because third_type is read from it before
        // anything else.
        if(AccountConstant.VERIFY_TYPE_BIND_THIRD == verifyType) {
            // 绑定流程，先验证手机号是否绑定过第三方
            int thirdPlatform = argments.getInt("third_type", 0);
            // A third_type of 0, which is also what getInt returns when the key is absent, skips
            // the request, so the click has no visible effect.
            if(thirdPlatform != 0) {
                // Uses the view's own loading indicator, shown in onStart and hidden in both
                // onNext and onError.
                accountRepository.checkPhone(thirdPlatform, phone, new DefaultSubscriber<CheckPhoneEntity>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        view.showLoading();
                    }

                    @Override
                    public void onNext(CheckPhoneEntity emptyEntity) {
                        super.onNext(emptyEntity);
                        view.hideLoading();

                        // A non-null entity whose forbid_ts is exactly -1 is announced through a
                        // CheckPhoneEvent on the main thread, carrying the username. A null entity
                        // or any other forbid_ts value falls through to requesting a code.
                        if (emptyEntity != null && emptyEntity.forbid_ts == -1L) {
                            EventBus.postMain(CheckPhoneEvent.class).onCheckPhoneEvent(emptyEntity.username, emptyEntity.forbid_ts);
                        } else {
                            // Sends REGISTER rather than the incoming BIND_THIRD type, so
                            // getVerifyCode's success path opens the code page instead of the bind
                            // step.
                            getVerifyCode(phone, AccountConstant.VERIFY_TYPE_REGISTER, argments);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();

                        // Only BizException errors on an ErrorView get a reaction; any other
                        // failure just hides the loading indicator.
                        if (view instanceof ErrorView && e instanceof BizException) {
                            BizException be = (BizException) e;
                            // Codes 780101 and 780103 request a code with the original verifyType,
                            // keeping the bind flow so success reaches phoneBindThird. 780102
                            // shows the bind-fail dialog, 780113 toasts the server's message, and
                            // any other code goes to ErrorView.error.
                            int errorCode = be.getErrorBean().getCode();

                            // 手机号已注册或者未被绑过，可以进行下一步流程
                            if (errorCode == 780101 || errorCode == 780103) {
                                // 发送验证码，进行验证码验证
                                getVerifyCode(phone, verifyType, argments);
                            }
                            else if(errorCode == 780102) {
                                view.showBindFailDialog();
                            }
                            else if(errorCode == 780113) {
                                // parseRequestErr may yield null, and an empty content is not
                                // shown, so in those cases the error is silent.
                                RequestError error = HttpErrUtil.parseRequestErr(e);
                                if(error != null) {
                                    if (!TextUtils.isEmpty(error.getContent())) {
                                        TipsToastTools.showToast(error.getContent());
                                    }
                                }
                            }
                            else {
                                ((ErrorView) view).error(be);
                            }
                        }
                    }
                });
            }
        }
        else
            if((AccountConstant.VERIFY_TYPE_REGISTER == verifyType) || (AccountConstant.VERIFY_TYPE_LOGIN == verifyType)) {
                // The request is started first and the blocking dialog shown right after; both
                // callbacks of checkPhone dismiss it. Any type other than bind, register or login
                // skips the check and requests a code at once.
                checkPhone(phone,argments);
                LoadingDialogUtils.showDialog("请稍候...");
            }else getVerifyCode(phone, verifyType, argments);

    }

    /**
     * Checks a register or login number with checkOneLoginPhone. It relies on the
     * LoadingDialogUtils dialog opened by onContinueClick rather than the view's loading
     * indicator.
     */
    private void checkPhone(String phone, Bundle argments){
        LogUtil.d("karma 调用检查手机号码");
        accountRepository.checkOneLoginPhone(phone, 1, new DefaultSubscriber<CheckPhoneEntity>() {
            @Override
            public void onNext(CheckPhoneEntity emptyEntity) {
                super.onNext(emptyEntity);
                LoadingDialogUtils.dismiss();
                // Same rule as the bind flow: forbid_ts of -1 posts a CheckPhoneEvent, anything
                // else requests a REGISTER code.
                if (emptyEntity != null && emptyEntity.forbid_ts == -1L) {
                    EventBus.postMain(CheckPhoneEvent.class).onCheckPhoneEvent(emptyEntity.username, emptyEntity.forbid_ts);
                } else {
                    getVerifyCode(phone, AccountConstant.VERIFY_TYPE_REGISTER, argments);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogUtils.dismiss();
                // Non-BizException failures only dismiss the dialog.
                if(e instanceof BizException) {
                    BizException be = (BizException) e;
                    int errorCode = be.getErrorBean().getCode();
                    LogUtil.d("karma code：{}",errorCode);
                    // 780120 is checked before the other codes and only shows the fixed
                    // device-restricted toast.
                    if (errorCode == 780120) {
                        TipsToastTools.showToast("此设备已被限制登录!");
                    } else {
                        // 手机号已注册或者未被绑过，可以进行下一步流程
                        if (errorCode == 780101 || errorCode == 780103) {
                            // 发送验证码，进行验证码验证
                            getVerifyCode(phone, AccountConstant.VERIFY_TYPE_LOGIN, argments);
                        } else if (errorCode == 780102) {
                            view.showBindFailDialog();
                        } else if (errorCode == 780113) {
                            RequestError error = HttpErrUtil.parseRequestErr(e);
                            if (error != null) {
                                if (!TextUtils.isEmpty(error.getContent())) {
                                    TipsToastTools.showToast(error.getContent());
                                }
                            }
                        } else {
                            ((ErrorView) view).error(be);
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取验证码
     * @param phone 手机号
     * @param verifyType 验证码请求类型
     */
    public void getVerifyCode(String phone, int verifyType, Bundle argments) {
        // type equals verifyType for every input; it is the value sent to the server, reported to
        // analytics and used in the cache key.
        int type = AccountConstant.VERIFY_TYPE_BIND_THIRD == verifyType?AccountConstant.VERIFY_TYPE_BIND_THIRD:verifyType;
        accountRepository.getVerifyCode(phone, type, true, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failure only logs and hides loading; no message is shown from here.
                LogUtil.d("getVerifyCode error:{}", e.getMessage());
                view.hideLoading();
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);

                view.hideLoading();

                // Defaults to 0 when the body is not valid JSON or has no platform field, and that
                // 0 is both reported and passed to the view.
                int platfrom = 0;
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    platfrom = jsonObject.optInt("platform",0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //直接成功
                //统计UMENG
                HashMap<String, String> map = new HashMap<>();
                // Both values are sent as strings. For example, platform 3 and type 2 give
                // {platform=3, verify_type=2}.
                map.put("platform", String.valueOf(platfrom));
                map.put("verify_type",String.valueOf(type));
                MobclickAgent.onEvent(Utils.getApp(), "com.ixvirio.sms.success", map);
                LogUtil.d("report umeng key:{} value :{}","com.ixvirio.sms.success",map);


                LogUtil.d("getVerifyCode :{}", s);
                // Every type except BIND_THIRD opens the code-entry page. The bind flow instead
                // hands the phone and platform to the view to start the bind step.
                if(AccountConstant.VERIFY_TYPE_BIND_THIRD != verifyType) {
                    view.verifyCodePage(phone, verifyType, platfrom, argments);
                } else {
                    // 绑定流程，需要调绑定手机号的接口，前端进行服务端绑定
                    view.phoneBindThird(phone, platfrom, argments);
                }
                // The key is the MD5 of phone followed by type. For example, phone "12345" with
                // type 2 hashes "123452". The value is the adjusted current time in seconds, so
                // later screens can tell when this number last got a code.
                AppTools.getAppCache().put(Md5Utils.encrypt(phone + type),
                        String.valueOf(TimeTools.getAdjustCurrentSeconds()),
                        60 );
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every SMS event handler after the base cleanup, so none outlive the screen.
        SMSHelp.getInstance().unregisterAllEventHandler();
    }
}
