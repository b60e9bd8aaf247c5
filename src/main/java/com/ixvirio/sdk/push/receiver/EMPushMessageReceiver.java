/*
 * A Huawei push receiver that passes each callback on to the PushReceiver base class and logs it.
 * The exception is the single-argument onToken, which turns a non-empty token into a JSON object
 * and reports it to the PushManager callback, or else reports a failure.
 */
package com.ixvirio.sdk.push.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
import com.ixvirio.app.utils.LogUtils.Logger;
import com.ixvirio.sdk.push.PushManager;

import org.json.JSONObject;

/**
 * 华为push回调
 */
public class EMPushMessageReceiver extends PushReceiver {


    // 透传消息的回调方法
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        Logger.debug("onPushMsg {} {}", msg, bundle);
        // Returns the base class result, so this override changes only the logging.
        return super.onPushMsg(context, msg, bundle);
    }

    // 各种事件的回调方法
    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        Logger.debug("onPushMsg {} {}", event, extras);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        super.onPushMsg(context, msg, token);
        Logger.debug("onPushState {} {}", msg, token);
    }

    // push连接状态的回调方法
    @Override
    public void onPushState(Context context, boolean state) {
        super.onPushState(context, state);
        Logger.debug("onPushState {}", state);
        Logger.debug("onPushState 查询push通道状态： {}", state ? "已连接" : "未连接");
    }

    // 申请华为Push Token的回调方法
    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        Logger.debug("onToken {}", token);
        // A null or empty token goes straight to onTokenFailed.
        if (!TextUtils.isEmpty(token)) {
            JSONObject object = new JSONObject();
            try {
                object.put("token", token);
                // phone_type is 2 here, while MiPushMessageReceiver sends 1 for its token.
                object.put("phone_type", 2);
                PushManager.getInstance().getCallback().onTokenReceived(object);
            } catch (Exception e) {
                // Any exception, whether from building the JSON or from onTokenReceived itself, is
                // reported as onTokenFailed.
                e.printStackTrace();
                PushManager.getInstance().getCallback().onTokenFailed();
            }
        } else {
            PushManager.getInstance().getCallback().onTokenFailed();
        }
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        Logger.debug("onToken {} {}", token, extras);
        // This overload only logs the token and belongId; it does not notify the PushManager
        // callback.
        String belongId = extras.getString("belongId");

        String tip = "获取token和belongId成功，token = {} belongId = {}";

        Logger.debug(tip, token, belongId);
    }
}
