package com.ixvirio.app.account.util;

import android.app.Activity;

/**
 * The older name of {@link com.ixvirio.app.account.utils.AccountNavigator}.
 */
public class AccountNavigator extends com.ixvirio.app.account.utils.AccountNavigator {

    public static void navigateAfterLogin(Activity activity, boolean isRegister) {
        onLoginSuccess(activity, isRegister);
    }
}
