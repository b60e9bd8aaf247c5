package com.ixvirio.app.account.navigator;

import android.app.Activity;

/**
 * The old launcher's name for {@link com.ixvirio.app.account.utils.AccountNavigator}.
 */
public class AccountNavigator extends com.ixvirio.app.account.utils.AccountNavigator {

    /**
     * Takes the signed-in user on to the app's next step and closes the screen.
     */
    public static void navigate(Activity activity, boolean isLogin) {
        onLoginSuccess(activity, false);
    }
}
