package com.ixvirio.app.singleton.home.view;

import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.model.contact.ContactModel;

import java.util.List;

/**
 * The old home screen's right drawer as its presenter sees it: the friends list (type 0) and the
 * conversation list (type 1).
 */
public interface ContactListView {
    void onFriendsLoaded(List<ContactModel> friends, int requestCount);

    void onDialogsLoaded(List<ContactModel> dialogs);

    void updateEmptyView(int type);

    void setDrawerEnabled(boolean enabled);

    void updateTitle(boolean isLoading);

    void onChatImageChanged(ChatImageModel chatImageModel);

    void setFriendsLoading(boolean isLoading);

    void setDialogsLoading(boolean isLoading);

    void onBadgeChanged(int badge);
}
