/*
 * Feeds the old home screen's right drawer with two lists. Friends come from the server on each
 * resume. Conversations are read from the device database when asked for, and that read also fills
 * the user-to-group map that clearing and marking a chat read depend on. Deleting a friend runs on
 * the server first, then in the local database, and then reloads both lists. setView must come
 * before initialize, resume or any load, since those call the view at once; destroyView cancels
 * pending database work and drops the view, and destroy also releases the server repositories.
 */
package com.ixvirio.app.singleton.home.presenter;

import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.domain.model.contact.ContactModel;
import com.ixvirio.app.sdk.growingio.GrowingIOTracker;
import com.ixvirio.app.singleton.home.view.ContactListView;
import com.ixvirio.app.wucai.chat.api.WCFriendDataRepository;
import com.ixvirio.app.wucai.chat.api.WCMessageDataRepository;
import com.ixvirio.app.wucai.chat.model.WCContactModel;
import com.ixvirio.app.wucai.repository.FriendRepository;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.FriendApi;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.FriendRemoteDataSource;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.contacts.FriendListEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The right drawer of the old home screen: the friends from the server and the conversations
 * kept on this device, with deleting a friend and clearing or reading a conversation.
 */
public class ContactListPresenter {
    private final FriendRepository friendRepository;
    private final ProfileRepository profileRepository;
    private final WCFriendDataRepository contactRepository;
    private final WCMessageDataRepository messageRepository;
    /**
     * Holds the database subscriptions and the local step of a delete so that destroyView and
     * destroy can cancel them; the friend-list and server-delete calls go through the
     * repositories' own subscribers and are not added here.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * The chat group of each listed user, for the calls on a conversation.
     */
    private final Map<Long, String> groupIds = new HashMap<>();
    /**
     * Set by setView and nulled by destroyView; the friend, delete and conversation callbacks
     * check it for null before using it.
     */
    private ContactListView view;

    @Inject
    public ContactListPresenter() {
        // The server repositories are built here directly, while both database repositories share
        // the application's database factory.
        friendRepository = new FriendRepository(new FriendRemoteDataSource(new FriendApi()));
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
        DatabaseFactory databaseFactory = BaseApplication.getApplicationComponent().databaseFactory();
        contactRepository = new WCFriendDataRepository(databaseFactory);
        messageRepository = new WCMessageDataRepository(databaseFactory);
    }

    public void setView(ContactListView view) {
        this.view = view;
    }

    public void initialize() {
        view.setDrawerEnabled(true);
    }

    /**
     * The friends are loaded again each time the drawer comes back; the conversations when their
     * tab asks.
     */
    public void resume() {
        loadFriends();
    }

    public void pause() {
    }

    public void loadFriends() {
        view.setFriendsLoading(true);
        friendRepository.getFriendList(new ApiSubscriber<FriendListEntity>() {
            @Override
            public void onNext(FriendListEntity entity) {
                if (view == null) {
                    return;
                }
                // A null entity or list still yields an empty list, so the view gets a call with
                // no friends and its spinner stops; three entries give three models and a count of
                // 3.
                List<ContactModel> friends = new ArrayList<>();
                if (entity != null && entity.getList() != null) {
                    for (FriendListEntity.FriendInfo info : entity.getList()) {
                        friends.add(new ContactModel(info.getUid(), 1, 1, info.getUid(), info.getNickname(),
                                info.getAvatar(), false));
                    }
                }
                view.setFriendsLoading(false);
                view.onFriendsLoaded(friends, friends.size());
                // Type 0 is the friends list in the view's contract.
                view.updateEmptyView(0);
            }

            @Override
            public void onError(Throwable e) {
                // After the base subscriber's handling, only the spinner is stopped and the list
                // already shown stays.
                super.onError(e);
                if (view != null) {
                    view.setFriendsLoading(false);
                }
            }
        }, 0);
    }

    /**
     * The conversations on this device, newest first, with the unread total as the badge.
     */
    public void loadDialogs() {
        view.setDialogsLoading(true);
        // Read on an io thread and delivered on the main thread, so the view is only touched on
        // the UI thread.
        subscriptions.add(contactRepository.getAllTypeContactList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<WCContactModel>>() {
                    @Override
                    public void onNext(List<WCContactModel> contacts) {
                        List<ContactModel> dialogs = new ArrayList<>();
                        int unread = 0;
                        for (WCContactModel contact : contacts) {
                            // Records each user's chat group for clearMessages and the read
                            // actions; entries are overwritten on each load but never removed.
                            groupIds.put(contact.getUid(), contact.getGroupId());
                            // A non-empty remark wins over the name: remark "" with name "Ann"
                            // shows "Ann".
                            String name = contact.getRemark() != null && !contact.getRemark().isEmpty()
                                    ? contact.getRemark() : contact.getName();
                            dialogs.add(new ContactModel(contact.getUid(), 0, 1, contact.getUid(), name,
                                    contact.getAvatar(), contact.getLastMessage() != null));
                            // The badge is the sum over all conversations: unread counts of 2 and
                            // 3 give 5.
                            unread += contact.getUnReadCount();
                        }
                        view.setDialogsLoading(false);
                        view.onDialogsLoaded(dialogs);
                        view.onBadgeChanged(unread);
                        // Type 1 is the conversation list in the view's contract.
                        view.updateEmptyView(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setDialogsLoading(false);
                    }
                }));
    }

    /**
     * Ends the friendship on the server; {@code reason} is what the user picked, for the record.
     */
    public void deleteFriend(ContactModel friend, String reason) {
        // Counted before the server call, so the event is recorded whether or not the delete then
        // succeeds.
        GrowingIOTracker.getInstance().track("delete_friend", reason);
        profileRepository.friendDeleteDo(new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object result) {
            }

            @Override
            public void onCompleted() {
                // The local contact is removed only after the server call completes without error,
                // so a failed server delete leaves the device copy in place.
                subscriptions.add(contactRepository.removeFriend(friend.getUserId(), false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiSubscriber<Boolean>() {
                            @Override
                            public void onNext(Boolean removed) {
                                // Both lists are reloaded because the friend can appear in each.
                                if (view != null) {
                                    loadFriends();
                                    loadDialogs();
                                }
                            }
                        }));
            }
        }, friend.getUserId());
    }

    public void clearMessages(ContactModel friend) {
        // The repository call is built with the looked-up group, which may be null; onConversation
        // subscribes to it only when a group is known.
        onConversation(friend, messageRepository.clearAllMessage(groupIds.get(friend.getUserId())));
    }

    /**
     * A friend tapped without a chat opens the profile; the tap is counted.
     */
    public void handleContactClick(ContactModel friend) {
        // Here the tap is only sent to the tracker with the user id.
        GrowingIOTracker.getInstance().track("contact_profile_open", friend.getUserId());
    }

    /**
     * The action on a friend's row marks the chat with them read.
     */
    public void handleFriendAction(ContactModel friend) {
        // A friend's row uses the same mark-read path as a conversation row.
        handleDialogAction(friend);
    }

    /**
     * The action on a conversation's row marks it read.
     */
    public void handleDialogAction(ContactModel friend) {
        onConversation(friend, messageRepository.markAllNewMsgRead(groupIds.get(friend.getUserId())));
    }

    private void onConversation(ContactModel friend, Observable<Object> call) {
        // Without a recorded group, that is before loadDialogs has listed this user's
        // conversation, nothing is done.
        if (groupIds.get(friend.getUserId()) == null) {
            return;
        }
        subscriptions.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onCompleted() {
                        if (view != null) {
                            // Reloads the conversations so the cleared or read state and the badge
                            // show the change.
                            loadDialogs();
                        }
                    }
                }));
    }

    public void destroyView() {
        // clear cancels the pending work but keeps the composite usable, so a new view can be set
        // and loads can run again.
        subscriptions.clear();
        view = null;
    }

    public void destroy() {
        subscriptions.clear();
        // Unlike destroyView, this also releases both server repositories; the view reference is
        // left as it is.
        friendRepository.onDestroy();
        profileRepository.onDestroy();
    }
}
