/*
 * Runs the right drawer, which shows either a friends list or a conversation list in two
 * RecyclerViews switched by a two-segment control: tab 0 for friends and 1 for conversations. An
 * injected ContactListPresenter loads the data and calls back through the ContactListView methods
 * to fill the two ContactAdapters and report loading state. The fragment keeps a loading flag per
 * list, showing a loading title for the visible tab and otherwise a count and empty message
 * through updateEmptyView. Conversations load the first time their tab is selected. Row taps open
 * a chat or a profile, row menus lead to delete and clear dialogs whose choice goes back to the
 * presenter, and account changes redraw the blurred background.
 */
package com.ixvirio.app.singleton.home.view.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixvirio.app.common.view.fragment.AutoInjectBaseFragment;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.domain.model.account.Account;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.model.contact.ContactModel;
import com.ixvirio.app.domain.model.notification.WalletInfo;
import com.ixvirio.app.sdk.growingio.GrowingIOTracker;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.presenter.ContactListPresenter;
import com.ixvirio.app.singleton.home.view.ContactListView;
import com.ixvirio.app.singleton.home.view.activity.HomeActivity;
import com.ixvirio.app.singleton.home.view.adapter.ContactAdapter;
import com.ixvirio.app.ui.component.view.SegmentView;
import com.ixvirio.app.ui.dialog.ActionDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.AccountStatusUtils;
import com.ixvirio.router.Router;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Desc: Conversation & FriendsList
 *
 */
public class RightDrawerFragment extends AutoInjectBaseFragment implements AccountManager.AccountObserver,
        ContactAdapter.OnContactActionListener, ContactListView, SegmentView.OnSegmentSelectedListener {

    public static final String TAG = RightDrawerFragment.class.getSimpleName();

    @BindView(R.id.fl_top)
    FrameLayout mFlTop;
    @BindView(R.id.tv_right_drawer_title)
    TextView mTvRightDrawerTitle;
    @BindView(R.id.segment_view)
    SegmentView mSegmentView;
    @BindView(R.id.empty_view)
    TextView mEmptyView;
    @BindView(R.id.rv_friends)
    RecyclerView mRvFriends;
    @BindView(R.id.rv_dialogs)
    RecyclerView mRvDialogs;
    @BindView(R.id.iv_blur_bg)
    SimpleDraweeView mIvBlurBg;

    /**
     * Set only when attached to a HomeActivity; setDrawerEnabled does nothing while it is null.
     */
    private HomeActivity mActivity;
    /**
     * True until the conversation tab is first shown, so onTabSelected requests loadDialogs once;
     * the flag is cleared right after that request, so returning to the tab does not reload.
     */
    private boolean mDialogsNeedLoad = true;
    @Inject
    ContactListPresenter mPresenter;
    private ContactAdapter mFriendsAdapter;
    private ContactAdapter mDialogsAdapter;
    Unbinder mUnbinder;
    /**
     * Per-list loading flags set through the presenter callbacks; onTabSelected reads them so that
     * switching tabs shows the loading title if the newly visible list is still loading.
     */
    private boolean mFriendsLoading = false;
    private boolean mDialogsLoading = false;

    /**
     * Time in milliseconds of the last header tap that opened a double-tap window.
     */
    long mLastClickTime = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any other host leaves mActivity null.
        if (context instanceof HomeActivity) {
            mActivity = (HomeActivity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_right_drawer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPresenter.setView(this);
        mPresenter.initialize();
        // Binding must come before every use of the @BindView fields below, including the adapters
        // set on the two RecyclerViews.
        mUnbinder = ButterKnife.bind(this, view);
        // Registered here and removed in onDestroyView, so account updates arrive only while the
        // view exists.
        AccountManager.addObserver(this);

        loadBlurBackground();
        // Both adapters start from an empty immutable list and take this fragment as their action
        // listener; presenter callbacks later replace their data.
        mFriendsAdapter = new ContactAdapter(getContext(), Collections.emptyList(), this);
        mDialogsAdapter = new ContactAdapter(getContext(), Collections.emptyList(), this);

        mRvFriends.setAdapter(mFriendsAdapter);
        mRvFriends.setHasFixedSize(true);
        mRvDialogs.setAdapter(mDialogsAdapter);
        mRvDialogs.setHasFixedSize(true);

        mSegmentView.addOnSegmentSelectedListener(this);
        // A second tap on the header within 500 ms scrolls the visible list to the top
        mFlTop.setOnClickListener(v -> {
            long currentTime = System.currentTimeMillis();

            if (currentTime - mLastClickTime > 500) {

                mLastClickTime = currentTime;

            } else {
                if (mRvFriends.getVisibility() == View.VISIBLE) {
                    mRvFriends.scrollToPosition(0);

                } else {
                    mRvDialogs.scrollToPosition(0);
                }
            }
        });

        // While the connection is still being established the title shows the loading text;
        // otherwise updateTitle(false) fills in the count and empty view for the selected tab.
        if (XTcpManager.isConnecting()) {
            updateTitle(true);
        } else {
            updateTitle(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        mPresenter.resume();
    }

    /**
     * Changes the segment only when it differs from the current tab, so selecting the current tab
     * again does nothing here.
     */
    public void selectTab(@FriendListType int type) {
        if (getSelectedTab() != type) {
            mSegmentView.setSelectedSegment(type);
        }
    }

    @Override
    public void onTabSelected(int position) {
        // Positions other than 0 and 1 change nothing.
        if (position == 0) {
            mRvFriends.setVisibility(View.VISIBLE);
            mRvDialogs.setVisibility(View.GONE);

            if (mFriendsLoading) {
                updateTitle(true);

            } else {
                updateTitle(false);
            }

        } else if (position == 1) {
            mRvFriends.setVisibility(View.GONE);
            mRvDialogs.setVisibility(View.VISIBLE);
            // //加载会话列表
            if (mDialogsNeedLoad) {
                mPresenter.loadDialogs();
                mDialogsNeedLoad = false;
            }
            if (mDialogsLoading) {
                updateTitle(true);

            } else {
                updateTitle(false);
            }

        }
    }

    @Override
    public void onFriendsLoaded(List<ContactModel> db, int requestCount) {
        // The count the presenter reports is recorded as the friends_count user variable, then
        // passed with the list to the adapter.
        GrowingIOTracker.getInstance().setUserVariable("friends_count", requestCount);
        mFriendsAdapter.setData(db, requestCount);
    }


    @Override
    public void onDialogsLoaded(List<ContactModel> db) {
        mDialogsAdapter.setData(db);
    }


    @Override
    public void updateEmptyView(@FriendListType int type) {
        // Does nothing while the connection is being established, so the title keeps whatever it
        // shows then.
        if (XTcpManager.isConnecting()) {
            return;
        }

        // Applies only when the reported list is the one on screen: updateEmptyView(1) while the
        // friends tab is selected changes nothing. The friends case shows the empty message when
        // the adapter holds zero contacts and puts the contact count in the title.
        if (type == 0 && getSelectedTab() == 0) {
            mEmptyView.setVisibility(mFriendsAdapter.getContactCount() == 0 ? View.VISIBLE : View.GONE);
            mEmptyView.setText(R.string.empty_no_friend);

            mTvRightDrawerTitle.setText(getString(R.string.format_friend_count, mFriendsAdapter.getContactCount()));

        } else if (type == 1 && getSelectedTab() == 1) {
            // The conversation case decides visibility from the adapter's item count but formats
            // the title from its contact count.
            mEmptyView.setVisibility(mDialogsAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            mEmptyView.setText(R.string.empty_no_conversation);

            mTvRightDrawerTitle.setText(getString(R.string.format_conversation_count, mDialogsAdapter.getContactCount()));
        }
    }


    @Override
    public void setDrawerEnabled(boolean enabled) {
        if (mActivity != null) {
            mActivity.setRightDrawerEnabled(enabled);
        }
    }

    @Override
    public void updateTitle(boolean isLoading) {
        // The loading text replaces the title. The other path rebuilds the title and empty view
        // through updateEmptyView for the currently selected tab, whichever list triggered the
        // call.
        if (isLoading) {
            mTvRightDrawerTitle.setText(R.string.common_loading);

        } else {
            updateEmptyView(getSelectedTab());
        }
    }

    public int getSelectedTab() {
        // Before binding or after unbinding the segment view may be null, and tab 0 is assumed;
        // any index other than 0 counts as tab 1.
        return mSegmentView == null || mSegmentView.getSelectedSegmentIndex() == 0 ? 0 : 1;
    }

    @Override
    public void onWalletChanged(WalletInfo walletInfo) {

    }

    @Override
    public void onChatImageChanged(ChatImageModel chatImageModel) {
        // Scans the friends adapter for a contact of type 0 whose chat image id equals the changed
        // one. The first match reloads both friends and conversations and ends the scan, so
        // several matches still cause only one reload.
        if (mFriendsAdapter != null && mFriendsAdapter.getData() != null) {
            for (ContactModel friend : mFriendsAdapter.getData()) {
                if (friend.getType() == 0
                        && friend.getChatImage() != null
                        && friend.getChatImage().getId() == chatImageModel.getId()) {
                    mPresenter.loadFriends();
                    mPresenter.loadDialogs();

                    break;
                }
            }
        }
    }

    @Override
    public void setFriendsLoading(boolean isLoading) {
        // The flag is always recorded, but the title changes only when the friends tab is visible;
        // otherwise onTabSelected applies the flag when that tab is shown.
        if (isLoading) {
            mFriendsLoading = true;

            if (getSelectedTab() == 0) {
                updateTitle(true);
            }

        } else {
            mFriendsLoading = false;

            if (getSelectedTab() == 0) {
                updateTitle(false);
            }
        }
    }

    @Override
    public void setDialogsLoading(boolean isLoading) {
        if (isLoading) {
            mDialogsLoading = true;

            if (getSelectedTab() == 1) {
                updateTitle(true);
            }

        } else {
            mDialogsLoading = false;

            if (getSelectedTab() == 1) {
                updateTitle(false);
            }
        }
    }

    private void loadBlurBackground() {
        // The background is derived from the current account, so onAccountChanged reruns this to
        // match a new account.
        final Uri bgUri = AccountStatusUtils.getBlurBgUri(getContext(), AccountManager.getAccount());
        AccountStatusUtils.showBlurBg(mIvBlurBg, bgUri);
    }

    @Override
    public void onBadgeChanged(int badge) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Observer removal and unbinding happen with the view, while the presenter is only told to
        // drop its view; its full destroy waits for onDestroy.
        AccountManager.removeObserver(this);
        mUnbinder.unbind();
        mPresenter.destroyView();
    }

    @Override
    public void onFriendClick(View view, ContactModel friend) {
        // Contacts of type 0 open a chat; any other type is reported to the presenter and then
        // opens the profile for the contact's profile id.
        if (friend.getType() == 0) {
            openChat(friend);

        } else {
            mPresenter.handleContactClick(friend);
            Router.UserProfile.create()
                    .setUserId(friend.getProfileId())
                    .setFrom(1)
                    .start(this);
        }
    }

    @Override
    public void showFriendMenu(View view, final ContactModel friend) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.getMenuInflater().inflate(R.menu.friend_edit_menu, popupMenu.getMenu());

        // The item at index 1 is retitled by friend type before the clear item may be removed, so
        // index 1 refers to the order in the inflated menu resource.
        if (friend.getFriendType() == 0) {
            popupMenu.getMenu().getItem(1).setTitle(R.string.break_matching);

        } else {
            popupMenu.getMenu().getItem(1).setTitle(R.string.deleted_friend);
        }

        // The clear-messages entry is offered only when the contact has a chat.
        if (!friend.hasChat()) {
            popupMenu.getMenu().removeItem(R.id.action_clear_message);
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();

                if (itemId == R.id.action_clear_message) {
                    confirmClearMessages(friend);

                } else if (itemId == R.id.action_deleted_friend) {
                    confirmDeleteFriend(friend);
                }

                // Returning true marks every click as handled, including items that have no branch
                // here.
                return true;
            }
        });

        popupMenu.setGravity(Gravity.RIGHT);
        popupMenu.show();
    }

    public void openChat(@NonNull ContactModel friend) {
        long userId = friend.getUserId();
        // A user id of zero opens nothing.
        if (userId != 0) {
            Router.Chat.create()
                    .setUserId(userId)
                    .start(getContext());
        }
    }

    private void confirmDeleteFriend(final ContactModel friend) {
        final ActionDialog dialog = new ActionDialog(getContext());
        List<String> items = new ArrayList<>();

        // For friend type 0 the dialog lists reasons, taken from one of two string arrays
        // depending on whether a chat exists, and the tapped string is sent to the presenter as
        // the delete reason. Any other friend type gets a single delete option that sends an empty
        // reason.
        if (friend.getFriendType() == 0) {
            int stringArrayId;
            dialog.setTitle(R.string.deleted_matching_friend_dialog_title);
            dialog.setContent(R.string.deleted_matching_friend_dialog_content);
            dialog.useListStyle();

            if (friend.hasChat()) {
                stringArrayId = R.array.deleted_matching_causes_has_chat;

            } else {
                stringArrayId = R.array.deleted_matching_causes_no_chat;
            }

            items.addAll(Arrays.asList(getResources().getStringArray(stringArrayId)));
            dialog.setItems(items, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String reason = (String) parent.getAdapter().getItem(position);
                    mPresenter.deleteFriend(friend, reason);
                    dialog.dismiss();
                }
            });

        } else {
            dialog.setTitle(R.string.deleted_friend_confirm_text);
            dialog.addOption(R.string.delete, 0,
                    new ActionDialog.OnOptionClickListener() {
                        @Override
                        public void onOptionClick(ActionDialog actionDialog) {
                            mPresenter.deleteFriend(friend, "");
                            actionDialog.dismiss();
                        }
                    });
        }
        dialog.show();
    }


    private void confirmClearMessages(ContactModel friend) {

        MessageDialog messageDialog = new MessageDialog(getContext());
        // Only the positive button clears: the presenter is asked to clear the contact's messages
        // and the dialog is then dismissed.
        messageDialog.setPositiveButton(R.string.clear, (dialog, view) -> {
            mPresenter.clearMessages(friend);
            dialog.dismiss();
        });

        messageDialog.setNegativeButton(R.string.cancel, (dialog, view) -> dialog.dismiss());
        messageDialog.setTitle(R.string.clear_message_log);
        messageDialog.setMessage((CharSequence) getString(R.string.format_clear_message_confirm, friend.getNickname()));
        messageDialog.show();
    }

    @Override
    public void onFriendAction(ContactModel friend) {
        // Adapter action callbacks are forwarded to the presenter unchanged.
        mPresenter.handleFriendAction(friend);
    }

    @Override
    public void onDialogAction(ContactModel friend) {
        mPresenter.handleDialogAction(friend);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resume, pause and destroy are each forwarded, so the presenter follows the fragment's
        // lifecycle.
        mPresenter.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }

    @Override
    public void onAccountChanged(Account account) {
        loadBlurBackground();
    }

    /**
     * Kept only in source, it marks ints that name a tab: 0 for friends and 1 for conversations.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FriendListType {
    }
}
