package com.dorrotro.common.event;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * vip相关
 */
@Event
public interface VipEvent extends IEvent {

    /**
     * vip开通成功
     */
    void onUserVipOpened();
}
