/*
 * Lists the callbacks a chat screen gives its presenter. The presenter pushes contact setup and
 * refresh, new and updated messages, read receipts, unread counts, paged history results,
 * connection state changes and love-word suggestions through them. It also pulls the context, the
 * input text and the input time back. Ban or log-off state and photo previews reach the screen
 * through this interface as well.
 */
package com.ixvirio.app.wucai.chat.presenter;

import android.content.Context;
import android.view.View;

import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.model.WCContactModel;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;
import com.ixvirio.app.wucai.repository.entity.chat.LoveWordsEntity;

import java.util.List;

public interface WCChatActivityView {

    Context getContext();

    void initChatUi(WCContactModel model);

    void clearCurrentNotification(long userId);

    void updateMsg(MessageModel model);

    void addNewMsg(MessageModel model);

    void showUnReadCount(int unReadCount);

    void updateMsgRead(long msgId);

    void showLoveWords(LoveWordsEntity entity);

    void setInputText(String msg);

    String getInputText();

    void loadMoreSuccess(List<MessageModel> messageModels);

    void loadMoreFailed();

    void loadMoreFinish(List<MessageModel> messageModels);

    /**
     * The connection state arrives as a numeric code with a text description next to it.
     */
    void onConnectStateChanged(int state, String desc);

    void passLocalChatDbData(List<WCMessageObject> messageObjects);

    long getInputTime();

    void refreshChatUi(WCContactModel model);

    void bannedOrLogOff(int banned, boolean is_aggregate);

    void showChatPhotoPreviewUi(View v, List<WCMessageObject> photoList, int position);
}
