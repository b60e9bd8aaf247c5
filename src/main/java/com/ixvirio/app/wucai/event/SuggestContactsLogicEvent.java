/*
 * Event-bus listener contract with two no-argument callbacks, startSuggestContacts and
 * suggestContactsFinish.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface SuggestContactsLogicEvent extends IEvent {
    void startSuggestContacts();

    void suggestContactsFinish();
}
