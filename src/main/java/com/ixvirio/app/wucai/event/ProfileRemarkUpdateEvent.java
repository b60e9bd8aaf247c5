/*
 * Event-bus listener contract whose callback receives a friend id, a remark and an originalRemark
 * string.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface ProfileRemarkUpdateEvent extends IEvent{
    void friendProfileRemarkUpdate(long friId,String remark,String originalRemark);
}
