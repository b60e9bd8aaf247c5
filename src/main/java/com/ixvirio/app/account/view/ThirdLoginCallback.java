/*
 * Receives the result of a third-party authorization task and routes it. A success opens the
 * third-party registration screen with the platform index and the returned token data; an
 * exception goes to the shared error dialog.
 */
package com.ixvirio.app.account.view;

import android.app.Activity;

import com.ixvirio.app.account.entry.AuthTokenData;
import com.ixvirio.app.account.utils.ErrorHandler;
import com.ixvirio.router.Router;
import com.ixvirio.router.account.ThirdRegisterStation;
import com.shizhefei.task.Callback;
import com.shizhefei.task.Code;

/**
 * Takes a third-party login on: once the platform allows it, registration with the platform's data
 * opens; a refusal is shown.
 */
public class ThirdLoginCallback extends Callback<AuthTokenData> {
    /**
     * The class name of the registration screen, handed to the router together with the station.
     */
    private static final String THIRD_REGISTER = "com.ixvirio.app.account.controller.ThirdRegisterActivity";
    private final int platformIndex;
    private final Activity activity;

    public ThirdLoginCallback(int platformIndex, Activity activity) {
        this.platformIndex = platformIndex;
        this.activity = activity;
    }

    @Override
    public void onPostExecute(Object task, Code code, Exception exception, AuthTokenData data) {
        // Any other result code does nothing.
        if (code == Code.SUCCESS) {
            Router.to(new ThirdRegisterStation(), THIRD_REGISTER)
                    .setPlatform(platformIndex)
                    .setAuthTokenData(data)
                    .start(activity);
        } else if (code == Code.EXCEPTION) {
            ErrorHandler.handle(activity, exception);
        }
    }
}
