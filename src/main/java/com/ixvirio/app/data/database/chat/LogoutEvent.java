/*
 * Carries a LogoutReason with onAuthFailed, whereas the onAuthFailed in GameLogoutEvent takes no
 * arguments.
 */
package com.ixvirio.app.data.database.chat;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;
import com.ixvirio.app.domain.account.model.LogoutReason;

@Event public interface LogoutEvent extends IEvent {
   void onAuthFailed(LogoutReason logoutReason);
}
