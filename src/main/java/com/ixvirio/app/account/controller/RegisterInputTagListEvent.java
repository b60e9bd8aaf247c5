/*
 * Event contract through which the tag step hands the user's chosen tags to registered listeners
 * on the bus.
 */
package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;
import com.shizhefei.eventbus.IEvent;

import java.util.List;

@Event
public interface RegisterInputTagListEvent extends IEvent {
	void onCompleteSelectTag(List<String> selectTagList);
}
