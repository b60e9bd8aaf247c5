/*
 * Event a receiver implements to learn the invite code the user entered.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;

@Event
public interface RegisterCheckInviteCodeEvent extends com.shizhefei.eventbus.IEvent {
    void onCompleteInputInvite(String inviteCode);
}
