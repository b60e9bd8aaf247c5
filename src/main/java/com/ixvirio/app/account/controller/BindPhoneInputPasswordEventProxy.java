/*
 * Dispatches onCompletePassword to every registered listener by wrapping each call in a runnable
 * handed to Util.post, with the posting thread chosen by isPostMainThread.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.Util;

public class BindPhoneInputPasswordEventProxy extends EventProxy<BindPhoneInputPasswordEvent> implements BindPhoneInputPasswordEvent {

	@Override
	public void onCompletePassword(final String password) {
		for (final com.dorrotro.lib.eventbus.Register register : registers.values()) {
			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					// Checked inside the runnable, since a listener may unregister between posting
					// and running.
					if (register.isRegister()) {
						((BindPhoneInputPasswordEvent) register.getEvent()).onCompletePassword(password);
					}
				}
			};
			Util.post((com.shizhefei.eventbus.IEvent) register.getEvent(), isPostMainThread, runnable);
		}
	}
}
