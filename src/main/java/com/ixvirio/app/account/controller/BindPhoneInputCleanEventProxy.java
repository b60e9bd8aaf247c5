package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.Util;

public class BindPhoneInputCleanEventProxy extends EventProxy<BindPhoneInputCleanEvent> implements BindPhoneInputCleanEvent {

	@Override
	public void cleanPassword() {
		// One runnable per registered listener; the call runs only when register.isRegister() holds at run
		// time.
		for (final com.dorrotro.lib.eventbus.Register register : registers.values()) {
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					if (register.isRegister()) {
						((BindPhoneInputCleanEvent) register.getEvent()).cleanPassword();
					}
				}
			};
			Util.post((com.shizhefei.eventbus.IEvent) register.getEvent(), isPostMainThread, runnable);
		}
	}
}
