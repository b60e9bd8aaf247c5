/*
 * Listener contract for contact changes; DatabaseContentProvider.delete calls onContactDelete
 * through EventBus with the mapped model of the removed row.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;
import com.ixvirio.app.domain.model.contact.ContactModel;

@Event public interface ContactDbEvent extends IEvent {
    void onContactChanged(ContactModel contactModel);
    void onContactAdd(ContactModel contactModel);
    void onContactDelete(ContactModel contactModel);
}
