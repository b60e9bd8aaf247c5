/*
 * Fans one updateTopicInfo call out to every registered subscriber. Each delivery is wrapped in
 * its own Runnable and handed to Util.post together with the proxy's isPostMainThread flag.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.EventProxy;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.Register;
import com.dorrotro.lib.eventbus.Util;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;

public class TrendsTopicDetailsEventProxy extends EventProxy<TrendsTopicDetailsEvent> implements TrendsTopicDetailsEvent {

    @Override
    public void updateTopicInfo(final TrendsListTopicInfo trendsListTopicInfo) {
        // When registers is null there is nothing to deliver to, so the call does nothing.
        if (registers != null) {
            for (final Register register : registers.values()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Registration is checked again when the runnable runs, so a subscriber
                        // that unregistered after posting and before delivery is skipped.
                        if (register.isRegister()) {
                            ((TrendsTopicDetailsEvent) register.getEvent()).updateTopicInfo(trendsListTopicInfo);
                        }
                    }
                };
                Util.post((IEvent) register.getEvent(), isPostMainThread, runnable);
            }
        }
    }
}
