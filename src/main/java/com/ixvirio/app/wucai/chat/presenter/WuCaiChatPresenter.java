/*
 * Defines the presenter contract for a single chat session. Setters attach the view and name the
 * peer by user ID or group ID plus group info, and onCreate initializes the chat. The remaining
 * calls send text, delete messages by ID, fetch love words by type, read the local history and
 * page through messages. Dialog results come back through the nested listener.
 */
package com.ixvirio.app.wucai.chat.presenter;

import com.ixvirio.app.common.presenter.Presenter;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;
import com.ixvirio.app.wucai.repository.entity.chat.GroupInfo;

import java.util.List;

/**
 * @desc 聊天的Presenter
 */

public interface WuCaiChatPresenter extends Presenter {

    /**
     * 聊天的View
     */
    public void setView(WCChatActivityView activityView);

    /**
     * 设置此聊天会话的用户ID
     */
    public void setUserId(long userId);

    /**
     * 设置此聊天会话的群组ID
     */
    public void setGroupId(String gid);

    /**
     * 设置群组信息
     */
    public void setGroupInfo(GroupInfo groupInfo);

    /**
     * 对话框的回调
     */
    public interface onDialogListener {
        void onSuccess();

        void onFail();
    }

    /**
     * 获取情话
     */
    public void obtainLoveWords(String type);

    /**
     * 发送文本消息
     */
    void sendTextMsg(String content);

    /**
     * 删除消息
     */
    void deleteMessage(long msgId);

    /**
     * 初始化聊天
     */
    public void onCreate();

    /**
     * 获取本地的聊天记录
     */
    List<WCMessageObject> getLocalChatDbData();


    void loadMsg(int pageSize);

    /**
     * Unlike loadMsg, this paging call is anchored on a message ID as well as a page size.
     */
    void loadBeforeMsg(long messageId, int pageSize);

}
