/*
 * handleError only forwards the activity and exception to the inherited handle method, for callers
 * that use this method name.
 */
package com.ixvirio.app.account.util;

import android.app.Activity;

/**
 * The older name of {@link com.ixvirio.app.account.utils.ErrorHandler}.
 */
public class ErrorHandler extends com.ixvirio.app.account.utils.ErrorHandler {

    public static void handleError(Activity activity, Exception error) {
        handle(activity, error);
    }
}
