/*
 * Callbacks through which a presenter drives the chat screen: the connection state and title, the
 * message list and its paged history loads, the matched contact, the image preview, the face
 * panel's tabs and uploads, and leaving the chat or moving to other screens. The interface holds
 * no state of its own; each call hands over what the screen should show or do next.
 */
package com.ixvirio.app.chat.ui.presenter;

import android.content.Context;
import android.view.View;

import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.app.chatcommon.face.ChatFace;
import com.ixvirio.app.chatcommon.face.FaceCategory;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.model.contact.ContactModel;
import com.ixvirio.app.domain.model.face.FaceCollectionItem;

import java.util.List;

/**
 * The old chat screen as its presenter drives it.
 */
public interface ChatPresenterView {

    /**
     * 0 disconnected, 1 connecting, 2 connected (the title shows).
     */
    void setConnectionState(int state, String title);

    void appendItem(ChatItem item);

    void updateItem(ChatItem item);

    void refreshMatchInfo(ContactModel info);

    void refreshMatchInfoAgain(ContactModel match);

    void onLoadFailed();

    /**
     * The last (oldest) page.
     */
    void onLoadAll(List<ChatItem> items);

    /**
     * A loaded page of older messages that is not the last one; the last page comes through
     * onLoadAll instead.
     */
    void onLoadSuccess(List<ChatItem> items);

    /**
     * selected is an int index into chatImageModels, the picture the preview starts on.
     */
    void openImagePreview(View anchorView, List<ChatImageModel> chatImageModels, int selected);

    void showTime(long time);

    void setFaceCategories(List<FaceCategory<ChatFace>> categories);

    void setCollectionCategories(List<FaceCategory<FaceCollectionItem>> categories);

    /**
     * Paired with hideFaceUploading around a face upload.
     */
    void showFaceUploading();

    void hideFaceUploading();

    void openUserProfile(int userId);

    void onBackRequested();

    void showReportSuccess();

    void setSubtitle(String operatingStatus);

    void closeChat();

    /**
     * Asks for the microphone, then starts the voice call.
     */
    void requestRecordPermission();

    void showInviteTimeoutTip();

    void scrollToBottom();

    Context getActivityContext();
}
