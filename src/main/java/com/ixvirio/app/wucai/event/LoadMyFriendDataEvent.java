package com.ixvirio.app.wucai.event;

/**
 * 添加成功后，联系人列表刷新
 */
public interface LoadMyFriendDataEvent {
}
