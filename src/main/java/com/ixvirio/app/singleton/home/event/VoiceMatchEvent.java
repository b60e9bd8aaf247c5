package com.ixvirio.app.singleton.home.event;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.i;

/**
 * Event-bus contract: listeners receive the voice match status as a plain int.
 */
@Event
public interface VoiceMatchEvent extends i {
    void onVoiceMatchStatusUpdate(int status);
}
