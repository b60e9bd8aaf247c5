package com.ixvirio.app.account.controller;

import com.shizhefei.eventbus.annotation.Event;

/**
 * 邮箱验证事件
 */
@Event
public interface FindBackPasswordByEmailEvent extends com.shizhefei.eventbus.IEvent {
    /**
     * 邮箱输入完成
     *
     * @param email 输入邮箱
     */
    void onCompleteEmail(String email);
}
