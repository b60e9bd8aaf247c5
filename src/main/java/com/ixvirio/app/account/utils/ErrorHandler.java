/*
 * Turns a failed account request into a short error dialog on the given screen. It reads the
 * message from either of the two server error types and falls back to a fixed network-error text.
 */
package com.ixvirio.app.account.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrotro.lib.http.BizException;
import com.ixvirio.app.account.R;
import com.ixvirio.app.data.exception.ServerException;
import com.ixvirio.app.ui.dialog.LoadingDialog;

/**
 * Shows why an account request failed: the server's message for a refusal, else a network error.
 */
public class ErrorHandler {
    private static final long SHOW_MILLIS = 1500L;

    public static void handle(Activity activity, Exception error) {
        // A missing or closing screen gets no dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message = null;
        if (error instanceof ServerException) {
            message = ((ServerException) error).getApiError().getMessage();
        } else if (error instanceof BizException) {
            message = ((BizException) error).getErrorBean().getMessage();
        }
        // This covers any other exception type, including null, and also a refusal whose message
        // is empty.
        if (TextUtils.isEmpty(message)) {
            LoadingDialog.showError(activity, R.string.network_error, SHOW_MILLIS);
        } else {
            LoadingDialog.showError(activity, message, SHOW_MILLIS);
        }
    }
}
