/*
 * Event a receiver implements to learn which avatar URI the user chose.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;

@Event
public interface RegisterInputAvatarEvent extends com.shizhefei.eventbus.IEvent {
    void onCompleteSelectAvatar(String avatarUri);
}
