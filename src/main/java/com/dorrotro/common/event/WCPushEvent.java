/*
 * Two push callbacks, one without arguments and one carrying a UserBanPushEntity, both relayed by
 * WCPushEventProxy.
 */
package com.dorrotro.common.event;

import com.dorrotro.common.entity.push.UserBanPushEntity;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * description 网络更新推送
 */
@Event
public interface WCPushEvent extends IEvent {

    void onUpdateUserInfo();

    void onForbid(UserBanPushEntity userBanPushEntity);
}
