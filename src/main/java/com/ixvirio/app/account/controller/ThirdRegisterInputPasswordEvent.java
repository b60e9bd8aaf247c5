/*
 * Bus event that a password step posts to report the entered password.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;

@Event
public interface ThirdRegisterInputPasswordEvent extends IEvent {

    void onCompletePassword(String password);

}
