/*
 * Fans onCompleteSelectTag out to every entry in registers. Each entry gets a Runnable handed to
 * Util.post along with isPostMainThread. When the Runnable runs, it calls the receiver only if
 * register.isRegister() still returns true.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

import java.util.List;

public class RegisterInputTagListEventProxy extends EventProxy<RegisterInputTagListEvent> implements RegisterInputTagListEvent {
	@Override
	public void onCompleteSelectTag(final List<String> selectTagList) {
		for (final Register register : registers.values()) {
			Runnable run = new Runnable() {
				@Override
				public void run() {
					if (register.isRegister()) {
						((RegisterInputTagListEvent) register.getEvent()).onCompleteSelectTag(selectTagList);
					}
				}
			};

			Util.post((IEvent) register.getEvent(), isPostMainThread, run);
		}
	}
}
