/*
 * Event interface with two callbacks, one for a binding invitation together with the current top
 * Activity and one for an accepted binding; BindingEventProxy forwards both to each registered
 * listener.
 */
package com.ixvirio.app.data.entity.single;

import android.app.Activity;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;
import com.ixvirio.app.domain.model.single.BindingSpouse;

@Event
public interface BindingEvent extends IEvent {
    void onInvited(BindingSpouse bindingSpouse, Activity topActivity);

    void onAccepted(BindingSpouse bindingSpouse);
}
