/*
 * Reacts to account events that AccountManager posts on the main thread. On login it reads the
 * account just saved and uses its token, secret and uid to open the long connection, set the push
 * token and tag crash reports. On logout it clears notifications and resets the crash-report user.
 * On an auth failure it logs out, which posts the logout event and so runs onLogout as well.
 */
package com.dorrotro.app.event;

import com.dorrotro.common.account.Account;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.common.event.account.AccountAuthFailedEvent;
import com.dorrotro.common.event.account.AccountLoginEvent;
import com.dorrotro.common.event.account.AccountLogoutEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * App-wide reactions to the account state: a login opens the long connection and uploads the
 * push token, a logout drops the user's notifications, and a rejected token logs out and returns
 * to the welcome page.
 */
public class AccountEventImpl implements AccountLoginEvent, AccountLogoutEvent, AccountAuthFailedEvent {

    @Override
    public void onLogin() {
        // AccountManager.login saves the account before posting the login event, so this reads the
        // new account rather than the empty one with uid -1.
        Account account = AccountManager.getAccount();
        LogUtil.d("onLogin uid:{}", account.getUid());
        // All four values come from the one account read above, so the connection is opened for
        // the user who was just saved.
        XTcpManager.registerXTcp(account.getAccessToken(), account.getSigSecret(),
                TimeTools.getAdjustSeconds(), account.getUid());
        EventBus.postMain(ApplicationEvent.class).setPushToken();
        CrashReport.setUserId(String.valueOf(account.getUid()));
    }

    @Override
    public void onLogout() {
        LogUtil.d("onLogout");
        NotificationTools.cannelAll();
        CrashReport.setUserId("unknown");
    }

    @Override
    public void onAuthFailed() {
        LogUtil.d("onAuthFailed login:{}", AccountManager.isLogin());
        // Several rejected requests can arrive together; only the first finds the user signed in,
        // so the toast and the navigation happen once.
        if (!AccountManager.isLogin()) {
            return;
        }
        // This posts the logout event, so onLogout also runs and cancels the notifications.
        AccountManager.logout();
        TipsToastTools.showToast("登录已失效，请重新登录");
        Router.Home.createWelcomeStation().clearActivities().start(Utils.getApp());
    }
}
