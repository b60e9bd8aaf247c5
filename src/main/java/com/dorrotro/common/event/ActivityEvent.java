package com.dorrotro.common.event;

import android.app.Activity;
import android.view.View;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Page events
 */
@Event
public interface ActivityEvent extends IEvent {
    /**
     * The page view has been created; view may be null
     */
    void onActivityViewCreated(Activity activity, View view);
}
