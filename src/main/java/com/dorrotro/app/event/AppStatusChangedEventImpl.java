package com.dorrotro.app.event;

import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.wucai.event.AppStatusChangedLogicEvent;

/**
 * Passes the app's return to the foreground on to the screens that refresh then.
 */
public class AppStatusChangedEventImpl implements AppUtils.OnAppStatusChangedListener {

    @Override
    public void onForeground() {
        LogUtil.d("app onForeground");
        EventBus.postMain(AppStatusChangedLogicEvent.class).onForeground();
    }

    @Override
    public void onBackground() {
        LogUtil.d("app onBackground");
    }
}
