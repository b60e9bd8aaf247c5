package com.ixvirio.app.event;

import com.shizhefei.eventbus.IEvent;
import com.shizhefei.eventbus.annotation.Event;

/**
 * Event-bus contract: shows or hides the game entry button of the old home screen's title bar.
 */
@Event
public interface ShowGameEnterBtnEvent extends IEvent {
    void showGameEnterActionBtn(boolean show);
}
