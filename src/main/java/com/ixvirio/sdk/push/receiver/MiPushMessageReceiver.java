/*
 * A Xiaomi push receiver that logs every callback through the base PushMessageReceiver and acts on
 * two of them. A successful registration sets the alias and user account from PushManager on
 * MiPushClient and reports the registration id as a token to the PushManager callback, while a
 * failed one reports onTokenFailed. A clicked notification has its push_uri extracted from the
 * JSON content and passed to the shared notification handler. The four message callbacks share
 * logMessage for their field dumps.
 */
package com.ixvirio.sdk.push.receiver;

import android.content.Context;

import com.ixvirio.app.utils.LogUtils.Logger;
import com.ixvirio.app.utils.extras.UrlDecoder;
import com.ixvirio.sdk.push.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushMessageReceiver extends PushMessageReceiver {

    // onCommandResult是接收客户端发送命令后的响应结果。
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Arguments are read by position with bounds checks, so a null or short list gives null
        // for the missing ones instead of throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        Logger.info("onCommandResult command = {} resultcode {}", command, message.getResultCode());
        Logger.info("onCommandResult cmdArg1 = {} cmdArg2 {}", cmdArg1, cmdArg2);


        // Each branch logs only the first argument (both for accept-time), and only when the
        // result code is 0, which is treated as success; other commands and failures produce only
        // the two lines above.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                Logger.info("RegId = {}", cmdArg1);
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                Logger.info("Alias = {}", cmdArg1);
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                Logger.info("Alias = {}", cmdArg1);
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                Logger.info("Topic = {}", cmdArg1);
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                Logger.info("Topic = {}", cmdArg1);
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                Logger.info("StartTime = {} EndTime = {}", cmdArg1, cmdArg2);
            }
        }
    }

    // onReceiveRegisterResult是接收客户端向服务器注册后的响应结果。
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

        Logger.info("onReceiveRegisterResult command = {} resultcode {}", command, message.getResultCode());
        Logger.info("onReceiveRegisterResult cmdArg1 = {} cmdArg2 {}", cmdArg1, cmdArg2);


        // Only the register command is handled here; any other command reaching this callback is
        // logged and ignored.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                Logger.info("RegId = {}", cmdArg1);
                Logger.info("Alias = {}", PushManager.getInstance().getAlias());
                Logger.info("UserAccount Tag = {}", PushManager.getInstance().getUserAccountTag());
                // The alias and user account tag are read from PushManager at this moment, so
                // values set there after registration completes are not applied here.
                MiPushClient.setAlias(context, PushManager.getInstance().getAlias(), null);
                MiPushClient.setUserAccount(context, PushManager.getInstance().getUserAccountTag(), null);
                // The callback is null-checked, so registration still completes when no listener
                // is set.
                if (PushManager.getInstance().getCallback() != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("token", cmdArg1);
                        jsonObject.put("phone_type", 1);
                    } catch (Exception e) {
                        // If a put fails, the exception is only printed, and the callback still
                        // receives the partly filled object.
                        e.printStackTrace();
                    }
                    PushManager.getInstance().getCallback().onTokenReceived(jsonObject);
                }
            } else {
                // A non-zero result code is reported as a token failure.
                if (PushManager.getInstance().getCallback() != null) {
                    PushManager.getInstance().getCallback().onTokenFailed();
                }
            }
        }
    }

    // onReceivePassThroughMessage是接收服务器的透传消息的方法。
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
        String tag = "onReceivePassThroughMessage";
        // Pass-through messages are only logged; nothing is forwarded to PushManager.
        logMessage(tag, message);
    }

    // onNotificationMessageClicked是接收服务器的通知消息被用户点击的响应结果。
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        String tag = "onNotificationMessageClicked";
        logMessage(tag, message);

        // Stays empty when message is null, so the handler is still called, with an empty string.
        String url = "";
        if (message != null) {
            url = message.getContent();
            try {
                // Example: the content {"push_uri":"abc"} gives a url of "abc", which is then
                // decoded. If the content is not JSON or lacks push_uri, the JSONException leaves
                // url as the raw content, undecoded.
                JSONObject object = new JSONObject(url);
                url = object.getString("push_uri");
                url = UrlDecoder.decode(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // "MIPush" is passed as the source label, alongside the "EMPush" label used by the Huawei
        // notification activity.
        PushManager.getInstance().getNotifyHandler().handleNotify(context, url, "MIPush");
    }

    // onNotificationMessageArrived是当通知消息到达客户端时触发的回调函数。
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
        String tag = "onNotificationMessageArrived";
        logMessage(tag, message);
    }

    private void logMessage(String tag, MiPushMessage message) {
        // A null message is skipped, so callers need not check for it before logging.
        if (message != null) {
            Logger.info("{} Title = {}", tag, message.getTitle());
            Logger.info("{} content = {}", tag, message.getContent());
            Logger.info("{} Description = {}", tag, message.getDescription());
            Logger.info("{} topic = {}", tag, message.getTopic());
            Logger.info("{} alias = {}", tag, message.getAlias());
            Logger.info("{} UserAccount = {}", tag, message.getUserAccount());
            Logger.info("{} Category = {}", tag, message.getCategory());
            Logger.info("{} MessageId = {}", tag, message.getMessageId());
            Logger.info("{} MessageType = {}", tag, message.getMessageType());
            Logger.info("{} NotifyId = {}", tag, message.getNotifyId());
            Logger.info("{} NotifyType = {}", tag, message.getNotifyType());
            Logger.info("{} Extra = {}", tag, message.getExtra());
        }
    }
}
