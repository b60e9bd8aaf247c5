package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

/**
 * newStatus and localStatus are separate ints; the doc below covers only newStatus.
 */
public interface TrendsModifyStatusEvent extends IEvent {
    /**
     * 更改新局的状态（状态都包含在对应的动态中）
     * @param updateType 更新类型，TopNavBarItemType.TreeType
     * @param newStatus TopicEntity 中的 htmlType
     */
    void updateTopicModifyStatus(int updateType, long topicId, int newStatus, int localStatus);
}
