package com.ixvirio.app.account.utils;

import android.app.Activity;

import com.dorrotro.common.util.WCUtils;

/**
 * Where the old account screens go once the user is signed in: the app's own next step after a
 * login (its guide or its main screen), closing the login screen.
 */
public class AccountNavigator {

    /**
     * @param isRegister whether the account was just made; the next step is the same either way
     */
    public static void onLoginSuccess(Activity activity, boolean isRegister) {
        if (activity == null) {
            return;
        }
        WCUtils.loginAfterGuideLogic(activity, 0);
        activity.finish();
    }
}
