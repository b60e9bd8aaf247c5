package com.ixvirio.app;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.dorrotro.app.event.ApplicationEventImpl;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.data.xtcp.XTcpManager;

/**
 * The Application of the app. It starts the utils, registers {@link ApplicationEventImpl} on the
 * event bus and posts the start-up hooks of the process it runs in: the main process gets
 * onMainProcessCreate then onMainProcessAsyncCreate, the ":push" and ":game" processes their own.
 */
public class Ixvirio extends BaseApplication {
    private static Ixvirio sInstance;
    /**
     * Set while the app closes itself, so that its services let themselves stop.
     */
    public static boolean isAppExiting;
    /**
     * The device id that the old launcher loads once the phone permission is granted.
     */
    public String deviceId;
    public String versionName;
    private boolean locked;

    /**
     * The running application; null before its onCreate.
     */
    public static Ixvirio getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        sInstance = this;
        super.onCreate();
        versionName = AppUtils.getAppVersionName();
        Utils.init(this);
        EventBus.register(new ApplicationEventImpl());

        String processName = getCurrentProcessName();
        if (processName != null && processName.endsWith(":push")) {
            EventBus.postMain(ApplicationEvent.class).onPushProcessCreate(this);
        } else if (processName != null && processName.endsWith(":game")) {
            EventBus.postMain(ApplicationEvent.class).onGameProcessCreate(this);
        } else {
            EventBus.postMain(ApplicationEvent.class).onMainProcessCreate(this);
            EventBus.postMain(ApplicationEvent.class).onMainProcessAsyncCreate(this);
        }
    }

    /**
     * The application graph; the chat screens take their database from it.
     */
    public ApplicationComponent getComponent() {
        return getApplicationComponent();
    }

    public ApplicationComponent getAppComponent() {
        return getComponent();
    }

    public String loadDeviceId() {
        return AppTools.getDeviceId();
    }

    /**
     * Whether the lock screen still stands in front of the app.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Connects the signed-in user to the server's channel, as the start-up does.
     */
    public void initUserSession() {
        if (AccountManager.isLogin()) {
            XTcpManager.registerXTcp(AccountManager.getAccount().getAccessToken(),
                    AccountManager.getAccount().getSigSecret(),
                    TimeTools.getAdjustSeconds(),
                    AccountManager.getAccount().getUid());
        }
    }

    private String getCurrentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getProcessName();
        }
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }
}
