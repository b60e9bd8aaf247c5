/*
 * Event-bus listener contract with two badge callbacks; the second receives a String tag, a long
 * count and an int type.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface RedBadgeEvent extends IEvent {
    /**
     * 更新 社区+1s星球联系人总的badge
     */
    void updateCommonBadgeCount();

    void updateContactsTabBadge(String tag, long count, int type);
}
