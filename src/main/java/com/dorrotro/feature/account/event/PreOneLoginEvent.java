package com.dorrotro.feature.account.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Progress of the one-tap login pre-verification started after the agreement is accepted.
 */
@Event
public interface PreOneLoginEvent extends IEvent {
    void onLoading();

    void onSuccess();

    void onFailed();
}
