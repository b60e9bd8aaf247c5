package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.i;

/**
 * Auth failure notification with no reason attached; compare LogoutEvent.
 */
@Event public interface GameLogoutEvent extends i {
    void onAuthFailed();
}
