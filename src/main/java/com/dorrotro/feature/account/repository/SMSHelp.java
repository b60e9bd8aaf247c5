/*
 * Lazily created singleton that bridges SMSSDK callbacks to one RxJava Subscriber of String.
 * registerEventHandler stores the subscriber and, only when privacy_protocol_show is false,
 * registers the shared EventHandler with SMSSDK; the two unregister methods undo that under the
 * same condition. The handler turns SDK results into JSON strings for onNext, or into a
 * MobBizException or JSONException for onError. Every delivery goes through
 * AppTools.runOnMainThread and is skipped when no subscriber is set.
 */
package com.dorrotro.feature.account.repository;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.dorrotro.common.executor.net.http.ErrorMessage;
import com.dorrotro.common.share.SMSErrorTools;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.http.BizErrorData;
import com.dorrotro.lib.log.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * 短信SDK事件的监听与分发
 */
public class SMSHelp {
    private static SMSHelp smsHelp;
    /**
     * Only one subscriber is held at a time; each registerEventHandler call replaces the previous
     * one.
     */
    private Subscriber<? super String> subscriber;

    public static SMSHelp getInstance() {
        if (smsHelp == null) {
            synchronized (SMSHelp.class) {
                if (smsHelp == null) {
                    smsHelp = new SMSHelp();
                }
            }
        }
        return smsHelp;
    }

    private SMSHelp() {

    }

    //SMS的监听器
    private EventHandler eventHandler = new EventHandler() {
        @Override
        public void beforeEvent(int event, Object data) {
            super.beforeEvent(event, data);
            LogUtil.d("smssdk beforeEvent event:{} data:{}", event, data);
        }

        @Override
        public void afterEvent(int event, int result, Object data) {
            super.afterEvent(event, result, data);
            LogUtil.d("smssdk afterEvent event:{} result:{} data:{}", event, result, data);
            // Result -1 with event 2 sends {"platform":1} through onNext, while result -1 with any
            // other event delivers nothing. On the other branch, data that is not a Throwable is
            // ignored.
            if (result == -1) {
                if (event == 2) {
                    AppTools.runOnMainThread(() -> {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("platform", 1);
                            LogUtil.d("subscriber:{}", subscriber);
                            if (subscriber != null) {
                                subscriber.onNext(object.toString());
                            }
                        } catch (JSONException e) {
                            LogUtil.e(e.getMessage());
                        }
                    });
                }
            } else {
                if (data instanceof Throwable) {
                    try {
                        // The Throwable message must be JSON. A missing status makes optInt return
                        // 0, which falls into the onNext branch below, and a message that is not
                        // JSON reaches the outer catch and is sent to onError.
                        JSONObject object = new JSONObject(((Throwable) data).getMessage());
                        final int error = object.optInt("status");
                        //这些状态码作为业务错误回调
                        if ((error >= 462 && error <= 465) || (error >= 476 && error <= 478)) {
                            final String errorMsg = SMSErrorTools.getErrorString(((Throwable) data));
                            ErrorMessage errorMessage = new ErrorMessage();
                            errorMessage.setDisplay(1);
                            errorMessage.setContent(errorMsg);
                            BizErrorData bizErrorData = new BizErrorData();
                            bizErrorData.setCode(error);
                            bizErrorData.setMessage(AppTools.getGson().toJson(errorMessage));
                            final MobBizException e = new MobBizException(bizErrorData);
                            AppTools.runOnMainThread(() -> {
                                LogUtil.d("subscriber:{}", subscriber);
                                if (subscriber != null) {
                                    subscriber.onError(e);
                                }
                            });
                        } else {
                            // Any other status is delivered through onNext as
                            // {"platform":1,"status":n}, so callers must check status. This path
                            // also calls the subscriber via runOnMainThread.
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("platform", 1);
                                obj.put("status", error);
                                AppTools.runOnMainThread(() -> {
                                    LogUtil.d("subscriber:{}", subscriber);
                                    if (subscriber != null) {
                                        subscriber.onNext(obj.toString());
                                    }
                                });
                            } catch (JSONException e) {
                                LogUtil.e(e.getMessage());
                                AppTools.runOnMainThread(() -> {
                                    LogUtil.d("subscriber:{}", subscriber);
                                    if (subscriber != null) {
                                        subscriber.onError(e);
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        LogUtil.e(e.getMessage());
                        AppTools.runOnMainThread(() -> {
                            LogUtil.d("subscriber:{}", subscriber);
                            if (subscriber != null) {
                                subscriber.onError(e);
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * 注册短信的监听器
     */
    public void registerEventHandler(Subscriber<? super String> subscriberSms) {
        // SMSSDK registration is skipped while privacy_protocol_show is true or unset, since the
        // default is true, but the subscriber is stored either way.
        boolean privacyProtocolShow = SPTools.getAppSP().getBoolean("privacy_protocol_show", true);
        if(!privacyProtocolShow) {
            SMSSDK.registerEventHandler(eventHandler);
        }
        this.subscriber = subscriberSms;
    }

    /**
     * 取消短信的监听器
     */
    public void unregisterEventHandler() {
        boolean privacyProtocolShow = SPTools.getAppSP().getBoolean("privacy_protocol_show", true);
        if(!privacyProtocolShow) {
            SMSSDK.unregisterEventHandler(eventHandler);
        }
        // The stored subscriber is unsubscribed if still active, but the field keeps its
        // reference.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

    /**
     * 注销所有的监听器
     */
    public void unregisterAllEventHandler() {
        // Removes every handler from SMSSDK, not just this one, and leaves the stored subscriber
        // untouched; AccountRepository.onDestroy calls it.
        boolean privacyProtocolShow = SPTools.getAppSP().getBoolean("privacy_protocol_show", true);
        if(!privacyProtocolShow) {
            SMSSDK.unregisterAllEventHandler();
        }
    }
}
