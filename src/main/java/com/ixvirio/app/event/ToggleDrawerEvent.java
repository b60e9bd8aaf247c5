package com.ixvirio.app.event;

import com.shizhefei.eventbus.IEvent;
import com.shizhefei.eventbus.annotation.Event;

/**
 * Event-bus contract of the old home screen's drawers: gravity 0 is the left drawer, 1 the right.
 */
@Event
public interface ToggleDrawerEvent extends IEvent {
    void toggleDrawer(int gravity);

    void disableRightDrawer();

    void unlockDrawer();
}
