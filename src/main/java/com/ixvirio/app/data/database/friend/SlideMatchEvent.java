package com.ixvirio.app.data.database.friend;

import com.ixvirio.app.domain.model.contact.ContactModel;
import com.shizhefei.eventbus.IEvent;
import com.shizhefei.eventbus.annotation.Event;

/**
 * Event-bus contract: a swipe ended in a match with this contact.
 */
@Event
public interface SlideMatchEvent extends IEvent {
    void showPairFloatingWindow(ContactModel contact);
}
