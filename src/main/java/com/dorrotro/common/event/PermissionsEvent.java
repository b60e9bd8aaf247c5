package com.dorrotro.common.event;

import android.app.Activity;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * System permission request result events
 */
@Event
public interface PermissionsEvent extends IEvent {
    void onPermissionAllow(Activity activity, String[] permissions);

    void onPermissionDenied(Activity activity, String[] permissions);

    /**
     * Denied with "don't ask again"
     */
    void onPermissionDeniedAndNeverAsk(Activity activity, String[] permissions);
}
