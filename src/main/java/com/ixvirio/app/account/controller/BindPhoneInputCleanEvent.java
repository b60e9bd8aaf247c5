/*
 * Event a host posts to make the password input clear itself.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;

@Event
public interface BindPhoneInputCleanEvent extends com.shizhefei.eventbus.IEvent {

	void cleanPassword();

}
