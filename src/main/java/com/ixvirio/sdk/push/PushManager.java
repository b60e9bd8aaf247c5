package com.ixvirio.sdk.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.constant.SPAppConstant;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.log.LogUtil;

import org.json.JSONObject;

/**
 * What the vendor push receivers report to: the alias and account tag that pushes are addressed
 * to, the token callback, and the handler of a tapped notification.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final Callback callback = new Callback();
    private final NotifyHandler notifyHandler = new NotifyHandler();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in user's id, "" when no one is signed in.
     */
    public String getAlias() {
        return AccountManager.isLogin() ? String.valueOf(AccountManager.getAccount().getUid()) : "";
    }

    public String getUserAccountTag() {
        return getAlias();
    }

    public Callback getCallback() {
        return callback;
    }

    public NotifyHandler getNotifyHandler() {
        return notifyHandler;
    }

    /**
     * Keeps the vendor's push token where the login sends it to the server.
     */
    public static class Callback {

        public void onTokenReceived(JSONObject token) {
            SPTools.getAppSP().put(SPAppConstant.SP_APP_KEY_PUSH_TOKEN, token.optString("token"));
        }

        public void onTokenFailed() {
            LogUtil.w("push token not received");
        }
    }

    /**
     * Opens a tapped notification's URI through the router, or the app itself when it has none.
     */
    public static class NotifyHandler {

        public void handleNotify(Context context, String url, String source) {
            LogUtil.d("push notify from {}: {}", source, url);
            if (!TextUtils.isEmpty(url)) {
                try {
                    Router.createStationWithUri(url).start(context);
                    return;
                } catch (Exception e) {
                    LogUtil.e(e, "push uri not opened");
                }
            }
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
