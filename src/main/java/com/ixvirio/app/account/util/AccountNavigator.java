package com.ixvirio.app.account.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The older name of {@link com.ixvirio.app.account.utils.AccountNavigator}.
 */
public class AccountNavigator extends com.ixvirio.app.account.utils.AccountNavigator {

    private static final AccountNavigator INSTANCE = new AccountNavigator();

    public static AccountNavigator getInstance() {
        return INSTANCE;
    }

    public static void navigateAfterLogin(Activity activity, boolean isRegister) {
        onLoginSuccess(activity, isRegister);
    }

    /**
     * The app's own entry, which takes the user on to the login or the main screen.
     */
    public Intent createIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }
}
