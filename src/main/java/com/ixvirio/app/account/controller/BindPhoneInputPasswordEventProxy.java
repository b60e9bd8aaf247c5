package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.m;

public class BindPhoneInputPasswordEventProxy extends EventProxy<BindPhoneInputPasswordEvent> implements BindPhoneInputPasswordEvent {

	@Override
	public void onCompletePassword(final String password) {
		// The password is captured as a final so each deferred runnable sends the same value.
		for (final com.shizhefei.eventbus.l register : registers.values()) {
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					if (register.b()) {
						((BindPhoneInputPasswordEvent) register.a()).onCompletePassword(password);
					}
				}
			};
			m.a((com.shizhefei.eventbus.i) register.a(), isPostMainThread, runnable);
		}
	}
}
