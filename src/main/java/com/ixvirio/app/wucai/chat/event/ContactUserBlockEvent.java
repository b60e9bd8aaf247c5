package com.ixvirio.app.wucai.chat.event;

import com.dorrotro.lib.eventbus.IEvent;

/**
 * A user was blocked or unfriended: his conversation is to be removed.
 */
public interface ContactUserBlockEvent extends IEvent {

    void onBlockContact(long uid, boolean isBlock);
}
