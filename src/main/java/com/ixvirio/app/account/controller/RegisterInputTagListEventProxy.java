package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.EventProxy;
import com.shizhefei.eventbus.i;
import com.shizhefei.eventbus.l;
import com.shizhefei.eventbus.m;

import java.util.List;

/**
 * Passes onCompleteSelectTag to every registered receiver. Each receives the same list instance,
 * and the call is wrapped in a Runnable honouring isPostMainThread.
 */
public class RegisterInputTagListEventProxy extends EventProxy<RegisterInputTagListEvent> implements RegisterInputTagListEvent {
	@Override
	public void onCompleteSelectTag(final List<String> selectTagList) {
		for (final l register : registers.values()) {
			Runnable run = new Runnable() {
				@Override
				public void run() {
					if (register.b()) {
						((RegisterInputTagListEvent) register.a()).onCompleteSelectTag(selectTagList);
					}
				}
			};

			m.a((i) register.a(), isPostMainThread, run);
		}
	}
}
