/*
 * Event-bus listener contract with four callbacks; only showNewTopicStatus takes an argument, a
 * String desc.
 */
package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

public interface TrendsScrollEvent extends IEvent {
    /**
     * 展示新动态提示
     */
    void showNewTopicStatus(String desc);

    /**
     * 隐藏新动态提示
     */
    void hideNewTopicStatus();

    void showTrendsTab();

    void hideTrendsTab();
}
