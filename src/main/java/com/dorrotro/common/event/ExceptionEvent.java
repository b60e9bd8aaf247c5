package com.dorrotro.common.event;

import android.app.Activity;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Exception events: shared handling of failed network requests and the like
 */
@Event
public interface ExceptionEvent extends IEvent {
    /**
     * Sets the page currently used to show tips
     */
    void setActivity(Activity activity);

    /**
     * Network request exception
     *
     * @param serverAddress address of the requested server, may be null
     * @param isShowTips    whether to show a tip
     * @param throwable     the exception
     */
    void onHttpException(String serverAddress, boolean isShowTips, Throwable throwable);
}
