package com.dorrotro.app.event;

import android.app.Activity;
import android.content.Context;

import com.dorrotro.common.event.ExceptionEvent;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.Utils;

import java.lang.ref.WeakReference;

/**
 * Shows failed requests that no screen handled itself. The error toast is bound to the activity a
 * screen last named, else to the current one.
 */
public class ExceptionEventImpl implements ExceptionEvent {

    private WeakReference<Activity> activityRef = new WeakReference<>(null);

    @Override
    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * @param serverAddress the server that failed, or null for the default one
     * @param showError     false only logs the error
     */
    @Override
    public void onHttpException(String serverAddress, boolean showError, Throwable throwable) {
        LogUtil.e("onHttpException server:{} error:{}", serverAddress, throwable);
        if (!showError || throwable == null) {
            return;
        }
        Context context = activityRef.get();
        if (context == null || ((Activity) context).isFinishing()) {
            context = AppUtils.currentActivity();
        }
        if (context == null) {
            context = Utils.getApp();
        }
        HttpErrUtil.commonRequestErr(context, true, 0, throwable);
    }
}
