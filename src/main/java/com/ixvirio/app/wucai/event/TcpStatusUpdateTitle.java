package com.ixvirio.app.wucai.event;

import com.dorrotro.lib.eventbus.IEvent;

/**
 * Nothing here requires msg to be non-null.
 */
public interface TcpStatusUpdateTitle extends IEvent {
    /**
     * @param show    是否显示星球title tcp状态框
     * @param showTcp 是否tcp状态
     * @param msg     要显示的文案
     */
    void showTcpUpdateTitle(boolean show, boolean showTcp, String msg);
}
