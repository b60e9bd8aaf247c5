package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.m;

public class BindPhoneInputCleanEventProxy extends EventProxy<BindPhoneInputCleanEvent> implements BindPhoneInputCleanEvent {

	@Override
	public void cleanPassword() {
		// One runnable per registered listener; the call runs only when register.b() holds at run
		// time.
		for (final com.shizhefei.eventbus.l register : registers.values()) {
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					if (register.b()) {
						((BindPhoneInputCleanEvent) register.a()).cleanPassword();
					}
				}
			};
			m.a((com.shizhefei.eventbus.i) register.a(), isPostMainThread, runnable);
		}
	}
}
