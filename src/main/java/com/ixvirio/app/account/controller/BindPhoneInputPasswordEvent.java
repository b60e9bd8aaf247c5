/*
 * Event the password step posts, carrying the entered password to its host.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;

@Event
public interface BindPhoneInputPasswordEvent extends com.shizhefei.eventbus.IEvent {

	void onCompletePassword(String password);

}
