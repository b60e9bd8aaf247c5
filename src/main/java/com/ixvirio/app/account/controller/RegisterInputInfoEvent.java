/*
 * Event contract posted when the info step finishes, carrying the seven collected profile values
 * to listeners.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;

@Event
public interface RegisterInputInfoEvent extends IEvent {
    void onCompleteBaseInfo(String nickName, String avatarUri, String birthday, int gender, String hometown, String haunt, String signature);
}
