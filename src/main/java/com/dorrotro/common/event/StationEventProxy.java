/*
 * Relays onJumpStation to each listener in the inherited registers map. Each call is wrapped in a
 * Runnable and given to Util.post with the isPostMainThread flag.
 */
package com.dorrotro.common.event;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;

public class StationEventProxy extends EventProxy<StationEvent> implements StationEvent {

    @Override
    public void onJumpStation(final BaseStation station) {
        if (registers != null) {
            for (final Register<StationEvent> register : registers.values()) {
                Runnable task = new Runnable() {
                    public void run() {
                        // Registration is checked again when the task runs, so a listener that
                        // reports false by then does not get the station.
                        if (register.isRegister()) {
                            register.getEvent().onJumpStation(station);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, task);
            }
        }
    }
}
