/*
 * Runs a one-to-one chat screen. onCreate attaches the injected ChatPresenter, then handleIntent
 * picks the chat target from the launching intent and builds the message list: an ItemTypeManager
 * maps each message type and side to a display helper, and the list loads older pages on scroll.
 * User actions from the title bar, the input panel and list clicks go to the presenter. The
 * presenter answers through the ChatPresenterView methods here, such as appendItem, updateItem,
 * onLoadSuccess and refreshMatchInfo. A VoiceMessageManager plays voice messages; its listener and
 * a volume broadcast receiver share warningDialog to show one low-volume tip at a time. Everything
 * registered in onCreate is released again in onDestroy.
 */
package com.ixvirio.app.chat.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.shizhefei.eventbus.EventBus;
import com.ixvirio.app.chat.R;
import com.ixvirio.app.chat.SendChatMsg;
import com.ixvirio.app.chat.model.ChatItem;
import com.ixvirio.app.chat.ui.activity.OldChatImagePreviewActivity;
import com.ixvirio.app.chat.ui.adapter.ChatAdapter;
import com.ixvirio.app.chat.ui.displayhelper.DisposableImageHelper;
import com.ixvirio.app.chat.ui.displayhelper.DisposableImageLeftHelper;
import com.ixvirio.app.chat.ui.displayhelper.EmotionLeftHelper;
import com.ixvirio.app.chat.ui.displayhelper.EmotionRightHelper;
import com.ixvirio.app.chat.ui.displayhelper.ImageLeftHelper;
import com.ixvirio.app.chat.ui.displayhelper.ImageRightHelper;
import com.ixvirio.app.chat.ui.displayhelper.RecallHelper;
import com.ixvirio.app.chat.ui.displayhelper.ShortVideoLeftHelper;
import com.ixvirio.app.chat.ui.displayhelper.ShortVideoRightHelper;
import com.ixvirio.app.chat.ui.displayhelper.TextLeftHelper;
import com.ixvirio.app.chat.ui.displayhelper.TextRightHelper;
import com.ixvirio.app.chat.ui.displayhelper.UserInfoHelper;
import com.ixvirio.app.chat.ui.displayhelper.VoiceCallLeftHelper;
import com.ixvirio.app.chat.ui.displayhelper.VoiceCallRightHelper;
import com.ixvirio.app.chat.ui.displayhelper.VoiceLeftHelper;
import com.ixvirio.app.chat.ui.displayhelper.VoiceRightHelper;
import com.ixvirio.app.chat.ui.presenter.ChatPresenter;
import com.ixvirio.app.chat.ui.presenter.ChatPresenterView;
import com.ixvirio.app.chat.ui.view.input.InputPanelFragment;
import com.ixvirio.app.chat.utils.VoiceMessageManager;
import com.ixvirio.app.chatcommon.face.ChatFace;
import com.ixvirio.app.chatcommon.face.FaceCategory;
import com.ixvirio.app.classes.chat.ChatListener;
import com.ixvirio.app.classes.common.dialog.VolumeTipDialog;
import com.ixvirio.app.common.view.activity.AutoInjectTitleBarActivity;
import com.ixvirio.app.data.database.face.event.CollectionFaceUpdateEvent;
import com.ixvirio.app.data.database.face.event.StickerFaceUpdateEvent;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.model.chat.ChatImageModel;
import com.ixvirio.app.domain.model.chat.content.EmotionContent;
import com.ixvirio.app.domain.model.chat.content.ShortVideoContent;
import com.ixvirio.app.domain.model.chat.content.VoiceContent;
import com.ixvirio.app.domain.model.contact.ContactModel;
import com.ixvirio.app.domain.model.face.FaceCollectionItem;
import com.ixvirio.app.ui.dialog.ActionDialog;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.LoadingDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.AccountStatusUtils;
import com.ixvirio.app.utils.LogUtils;
import com.ixvirio.app.utils.ScreenAwake;
import com.ixvirio.app.utils.extras.DisplayUtils;
import com.ixvirio.app.utils.extras.TimeTipUtils;
import com.ixvirio.app.utils.extras.ToastUtils;
import com.ixvirio.recycleradapter.DisplayItemHelper;
import com.ixvirio.recycleradapter.ItemTypeManager;
import com.ixvirio.recycleradapter.SmoothScrollLinearLayoutManager;
import com.ixvirio.router.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Serves as the view for both the adapter (item clicks) and the presenter. The two face-update
 * event interfaces are delivered through EventBus once onCreate registers this activity.
 */
public class ChatActivity extends AutoInjectTitleBarActivity
        implements ChatAdapter.ChatView, ChatPresenterView, ChatListener, CollectionFaceUpdateEvent, StickerFaceUpdateEvent {

    private RecyclerView recyclerView;
    private View emptyView;
    InputPanelFragment inputPanel;
    ChatAdapter adapter;
    /**
     * Page size for the first load in handleIntent and for every load-more request.
     */
    int pageSize = 20;
    @Inject
    protected ChatPresenter presenter;
    private SimpleDraweeView blurBackground;
    ContactModel matchInfo;
    /**
     * Set on every item click and read in onActivityResult for request 324, so the path returned
     * by the short-video screen is stored on the message that opened it.
     */
    private ChatItem selectedItem;//保存用户当前选择的项
    /**
     * At most one loading dialog is referenced at a time, because showWaiting always calls
     * hideWaiting first.
     */
    private LoadingDialog waitingDialog;
    private RelativeLayout disconnectedLayout;
    private VoiceMessageManager voiceManager;
    /**
     * Shared by voiceListener and volumeReceiver. Each of them checks isShowing before creating a
     * new tip, so two volume tips never stack.
     */
    public Dialog warningDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The voiceManager must exist before handleIntent, because the voice helpers registered
        // there take it in their constructors. attachView must come before handleIntent, because
        // handleIntent calls setChatTarget and loadMessages on the presenter.
        super.onCreate(savedInstanceState);
        voiceManager = new VoiceMessageManager(this, activityComponent);
        blurBackground = (SimpleDraweeView) findViewById(R.id.sdv_blur_bg);
        presenter.attachView(this);
        handleIntent(getIntent());
        presenter.loadCollectionFaces();
        presenter.loadStickerFaces();

        // Each registration here (EventBus, voice listener, volume receiver) is undone in
        // onDestroy; leaving one out would keep this activity referenced after it is destroyed.
        EventBus.register(this);
        voiceManager.addListener(voiceListener);
        IntentFilter filter = new IntentFilter();
        // The receiver checks for this same action string, so changing it here requires changing
        // volumeReceiver too.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        registerReceiver(volumeReceiver, filter);
        findViewById(R.id.btn_start_voice_game).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                presenter.startVoiceCall();
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        Drawable leftDrawable;
        // A fromType of exactly 3 swaps the back arrow for a close icon; every other value keeps
        // the back arrow.
        if (Router.MainRouter.getChatStation(getIntent()).getFromType() != 3) {
            leftDrawable = ContextCompat.getDrawable(this, R.drawable.title_bar_icon_back_grey);
        } else {
            leftDrawable = ContextCompat.getDrawable(this, R.drawable.ic_title_bar_icon_close_grey);
        }
        titleBar.setLeftDrawable(leftDrawable);
        // Calls the superclass goBack directly, skipping this class's goBack override, so the
        // input panel does not get a chance to consume the tap; the keyboard is hidden afterwards
        // instead.
        titleBar.setLeftButtonClickListener(view -> {
            ChatActivity.super.goBack();
            if (inputPanel != null) {
                inputPanel.hideKeyboard();
            }
        });

        titleBar.setRightButtonClickListener(view -> showMoreMenu());

        titleBar.setTitleClickListener(view -> ChatActivity.this.presenter.openContactProfile());
        titleBar.setTitleSize(17);
    }

    /**
     * Builds the overflow menu. The profile and report options are always present, and the third
     * option depends on matchInfo.
     */
    final void showMoreMenu() {
        ActionDialog dialog = new ActionDialog(this);
        dialog.addOption(R.string.viewing_profile_information, 0, (ActionDialog actionDialog) -> {
            ChatActivity.this.presenter.openContactProfile();
            actionDialog.dismiss();
        });

        dialog.addOption(R.string.report, 0, (ActionDialog actionDialog) -> {
            showReportMenu();
            actionDialog.dismiss();
        });
        // This option is added only once refreshMatchInfo has set matchInfo.
        // Friend type 0 shows the break-matching label, anything else shows delete-friend.
        if (matchInfo != null) {
            dialog.addOption(getString(matchInfo.getFriendType() == 0 ?
                    R.string.break_matching :
                    R.string.deleted_friend), 0, (ActionDialog actionDialog) -> {
                showDeleteFriendMenu(matchInfo);
                actionDialog.dismiss();
            });
        }
        VdsAgent.showDialog(dialog);
    }

    private void handleIntent(Intent intent) {
        // A matchId of 0 means the intent carries no match, so the station's user id becomes the
        // chat target instead. For example, matchId 0 with userId 42 targets 42, while matchId 7
        // targets 7.
        long matchId = Router.MainRouter.getChatStation(intent).getMatchId();
        if (matchId == 0) {
            presenter.setChatTarget(Router.MainRouter.getChatStation(intent).getUserId());
        } else {
            presenter.setChatTarget(matchId);
        }
        // onNewIntent re-runs this method, so on a new intent the views are looked up again, the
        // layout manager and adapter are rebuilt, and the first page is loaded again.
        inputPanel = (InputPanelFragment) getSupportFragmentManager().findFragmentById(R.id.input_panel_fragment);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty_view);
        disconnectedLayout = (RelativeLayout) findViewById(R.id.disconnectedTipLayout);
        disconnectedLayout.setOnClickListener(view -> Router.MainRouter.createNetworkHelpStation().start(ChatActivity.this));

        SmoothScrollLinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(getBaseContext());
        // Stacking from the end keeps a short conversation pinned to the bottom, next to the input
        // panel, with the newest message in view.
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down on the list closes any open input panel and the keyboard. Returning
                // false lets the RecyclerView still scroll and dispatch clicks.
                if (event.getAction() == MotionEvent.ACTION_DOWN && inputPanel != null) {
                    inputPanel.handleBackPressed();
                    DisplayUtils.hideKeyboard(ChatActivity.this);
                }
                return false;
            }
        });

        // Chooses a display helper class for each ChatItem. Every class it can return must also be
        // registered below, or the adapter has no helper for that row.
        ItemTypeManager<ChatItem> itemTypeManager = new ItemTypeManager<ChatItem>() {
            @Override
            public Class getDisplayHelperClassByData(ChatItem o) {
                return resolveHelperClass(o);
            }

            public Class<? extends DisplayItemHelper> resolveHelperClass(ChatItem item) {

                // Most types split by isMine into a Right helper (own message) and a Left helper
                // (the other side). user_info and recall use one helper for both sides. For
                // example, a "voice" item from the other user resolves to VoiceLeftHelper.
                switch (item.getMessage().getType()) {
                    case "text":
                        if (item.isMine()) {
                            return TextRightHelper.class;
                        } else {
                            return TextLeftHelper.class;
                        }
                    case "image":
                        if (item.isMine()) {
                            return ImageRightHelper.class;
                        } else {
                            return ImageLeftHelper.class;
                        }
                    case "disposable_image":
                        if (item.isMine()) {
                            return DisposableImageHelper.class;
                        } else {
                            return DisposableImageLeftHelper.class;
                        }
                    case "emotion":
                        if (item.isMine()) {
                            return EmotionRightHelper.class;
                        } else {
                            return EmotionLeftHelper.class;
                        }
                    case "voice":
                        if (item.isMine()) {
                            return VoiceRightHelper.class;
                        } else {
                            return VoiceLeftHelper.class;
                        }
                    case "short_video":
                        if (item.isMine()) {
                            return ShortVideoRightHelper.class;
                        } else {
                            return ShortVideoLeftHelper.class;
                        }
                    case "user_info":
                        return UserInfoHelper.class;
                    case "recall":
                        return RecallHelper.class;
                    case "voice_call":
                        if (item.isMine()) {
                            return VoiceCallRightHelper.class;
                        } else {
                            return VoiceCallLeftHelper.class;
                        }
                    // Any type not listed, including future server types, is drawn with the text
                    // helpers for its side, so no message is left without a helper.
                    default:
                        if (item.isMine()) {
                            return TextRightHelper.class;
                        } else {
                            return TextLeftHelper.class;
                        }
                }
            }
        };

        // The two voice helpers are registered as instances so that they share this activity's
        // voiceManager, and TextLeftHelper is registered as an instance too. The rest are
        // registered by class. The sixteen registrations match the sixteen classes
        // resolveHelperClass can return.
        itemTypeManager.register(new VoiceLeftHelper(voiceManager));
        itemTypeManager.register(new VoiceRightHelper(voiceManager));
        itemTypeManager.register(TextRightHelper.class);
        itemTypeManager.register(new TextLeftHelper());
        itemTypeManager.register(ImageRightHelper.class);
        itemTypeManager.register(ImageLeftHelper.class);
        itemTypeManager.register(DisposableImageHelper.class);
        itemTypeManager.register(DisposableImageLeftHelper.class);
        itemTypeManager.register(EmotionRightHelper.class);
        itemTypeManager.register(EmotionLeftHelper.class);
        itemTypeManager.register(ShortVideoRightHelper.class);
        itemTypeManager.register(ShortVideoLeftHelper.class);
        itemTypeManager.register(UserInfoHelper.class);
        itemTypeManager.register(RecallHelper.class);
        itemTypeManager.register(VoiceCallRightHelper.class);
        itemTypeManager.register(VoiceCallLeftHelper.class);


        adapter = new ChatAdapter(this, itemTypeManager, recyclerView);
        // Loading older messages starts when the list nears position 10 from the top. Each request
        // asks for pageSize (20) messages older than the given item (its timestamp, then its id).
        adapter.setLoadMoreStartPosition(10);
        adapter.setLoadMoreFrom(0);
        adapter.setLoadMoreListener(item -> presenter.loadMoreMessages(item.getMessage().getTimestamp(),
                item.getMessage().getId(), pageSize));
        adapter.setChatView(this);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(emptyView);
        // Requests the newest page. The result comes back through onLoadSuccess, onLoadAll or
        // onLoadFailed, which hand it to the adapter.
        presenter.loadMessages(pageSize);
    }

    @Override
    public void setConnectionState(int state, String title) {
        // State 0 shows the disconnected banner and title, 1 hides the banner and shows the
        // connecting title, and 2 hides the banner and shows the given title. The title argument
        // is used only in state 2, and any other state changes nothing.
        switch (state) {
            case 0:
                disconnectedLayout.setVisibility(View.VISIBLE);
                titleBar.setTitle(R.string.chat_disconnected);
                break;
            case 1:
                disconnectedLayout.setVisibility(View.GONE);
                titleBar.setTitle(R.string.chat_connecting);
                break;
            case 2:
                disconnectedLayout.setVisibility(View.GONE);
                titleBar.setTitle(title);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Lifecycle pauses and resumes are forwarded to both the presenter and voiceManager, in
        // the same order each time.
        presenter.pause();
        voiceManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
        voiceManager.resume();
    }

    @Override
    public void goBack() {
        // Back is offered to the input panel first (for example, to close an open panel). The
        // activity goes back only when the panel does not consume it.
        if (inputPanel != null && inputPanel.handleBackPressed()) {
            return;
        }
        super.goBack();
    }

    @Override
    public void appendItem(ChatItem item) {
        // New items always go at the end of the data list. The scroll targets the last adapter
        // position, so it follows the adapter's item count rather than the data list size.
        item.setNew(true);
        adapter.addItem(adapter.getDataList().size(), item);
        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }


    @Override
    public void updateItem(ChatItem item) {
        adapter.updateItem(item);
    }

    @Override
    public void refreshMatchInfo(ContactModel info) {
        // Storing matchInfo here enables the delete/break option in showMoreMenu, the report menu,
        // reporting from onActivityResult and the voice-call start in requestRecordPermission.
        matchInfo = info;
        titleBar.setTitle(info.getNickname());
        Uri imageUri = AccountStatusUtils.getBlurBackgroundUri(this, info);
        AccountStatusUtils.displayBlurImage(blurBackground, imageUri);
        // The avatar is kept as the view's tag next to the blur image it was derived from.
        blurBackground.setTag(matchInfo.getAvatar());
    }

    @Override
    public void onLoadFailed() {
        // Each of these three callbacks hands the presenter's load result, or failure, to the
        // adapter, which ends its pending load.
        adapter.doneLoadByFailed(1);
    }

    @Override
    public void onLoadAll(List<ChatItem> items) {
        adapter.doneLoadByFinishLoadAll(items);
    }

    @Override
    public void onLoadSuccess(List<ChatItem> items) {
        adapter.doneLoadBySuccess(items);
    }

    @Override
    public void openImagePreview(View anchorView, List<ChatImageModel> chatImageModels, int selected) {
        OldChatImagePreviewActivity.start(this, chatImageModels, selected);
    }

    @Override
    public void showTime(long time) {
        TimeTipUtils.show(this, TimeTipUtils.format(time));
    }

    @Override
    public void setFaceCategories(List<FaceCategory<ChatFace>> categories) {
        inputPanel.setEmojiCategories(categories);
    }

    @Override
    public void setCollectionCategories(List<FaceCategory<FaceCollectionItem>> categories) {
        inputPanel.setStickerCategories(categories);
    }

    /**
     * 显示等待dialog
     *
     * @param message    弹窗显示的内容
     * @param cancelable 点击返回按钮时是否可以取消
     */
    public void showWaiting(String message, boolean cancelable) {
        // Any previous dialog is hidden first, so an older dialog is never left on screen without
        // a reference.
        LogUtils.Logger.log("showWaiting message = {} cancelable = {}", message, cancelable);
        hideWaiting();

        // Nothing is shown for a finishing or destroyed activity; waitingDialog stays null in that
        // case.
        if (!isActivityAlive()) {
            return;
        }
        waitingDialog = LoadingDialog.create(this);
        waitingDialog.setCancelable(cancelable);
        // With a null message, LoadingDialog keeps its own default text.
        if (message != null) {
            waitingDialog.setMessage(message);
        }

        if (!waitingDialog.isShowing() && isActivityAlive()) {
            VdsAgent.showDialog(waitingDialog);
        }
    }

    /**
     * 隐藏等待dialog
     */
    public void hideWaiting() {
        LogUtils.Logger.log("hideWaiting");
        // The dialog is dismissed only while the activity is alive and the dialog is showing, but
        // the reference is cleared in every case.
        if (isActivityAlive() && waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        waitingDialog = null;
    }

    protected boolean isActivityAlive() {
        if (this.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on
        // isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void showFaceUploading() {
        // Uses cancelable false, so back cannot dismiss the dialog while a face upload runs; it
        // closes only through hideFaceUploading or a later showWaiting.
        showWaiting(this.getString(R.string.chat_face_collection_uploading), false);
    }

    @Override
    public void hideFaceUploading() {
        hideWaiting();
    }

    @Override
    public void openUserProfile(int userId) {
        Router.CityPickerRouter.createProfileStation().setUserId(userId).setFrom(ChatActivity.class.getName())
                .setTransition(7, 7).start(this);
    }

    @Override
    public void onBackRequested() {
        // Uses the same path as the back button, so an open input panel is closed before the
        // screen is left.
        goBack();
    }

    @Override
    public void showReportSuccess() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(R.string.report_succeed_tip);
        dialog.setConfirmButton(R.string.ok_2, (baseDialog, view) -> baseDialog.dismiss());
        VdsAgent.showDialog(dialog);
    }

    @Override
    public void refreshMatchInfoAgain(ContactModel match) {
        // Unlike refreshMatchInfo, this replaces matchInfo and redraws every row but leaves the
        // blur background and its tag unchanged.
        matchInfo = match;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        titleBar.setTitle(match.getNickname());
    }

    @Override
    public void setSubtitle(String operatingStatus) {
        titleBar.setSubtitleText(operatingStatus);
    }

    @Override
    public void closeChat() {
        finish();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // setIntent is not called here, so getIntent still returns the first intent; only
        // handleIntent sees the new one.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        handleIntent(intent);
        LogUtils.Logger.log("newIntent = {}", intent.toString());
    }

    @Override
    protected void onDestroy() {
        // Each step releases something onCreate set up. The voice listener is removed before
        // voiceManager is destroyed, so teardown does not trigger the listener's callbacks.
        super.onDestroy();
        EventBus.unregister(this);
        unregisterReceiver(volumeReceiver);
        presenter.destroy();
        voiceManager.removeListener(voiceListener);
        voiceManager.destroy();
    }

    @Override
    public void sendText(String text) {
        // These input-panel callbacks go straight to the presenter; the list changes only when the
        // presenter later calls appendItem or updateItem.
        presenter.sendText(text);
    }

    @Override
    public void sendMessage(String content, int type) {
        presenter.sendMessage(content, type);
    }

    @Override
    public void sendFaceMessage(String groupId, String faceId, int type) {
        presenter.sendFaceMessage(groupId, faceId, type);
    }

    @Override
    public void showDialogMessage(String message, boolean autoDismiss) {
        presenter.showDialogMessage(message, autoDismiss);
    }

    @Override
    public void setInputEnabled(String hint, boolean enabled) {
        presenter.setInputEnabled(hint, enabled);
    }

    @Override
    public void sendVoiceMessage(String url, int ms, int type) {
        presenter.sendVoiceMessage(url, ms, type);
    }

    @Override
    public void requestRecordPermission() {
        // On grant, starts the voice-call screen using the uid, contact id and avatar from
        // matchInfo, so it relies on refreshMatchInfo having already run. No action is registered
        // for denial.
        com.yanzhenjie.permission.AndPermission.with(this, new String[]{"android.permission.RECORD_AUDIO"})
                .onGranted(grantedPermissions -> Router.CityPickerRouter.createVoiceCallStation()
                        .setUid(String.valueOf(matchInfo.getUid()))
                        .setContactId(matchInfo.getContactId())
                        .setAvatarUrl(matchInfo.getProfile().getAvatarUrl())
                        .setMode(0)
                        .setTransition(7, 7)
                        .start(ChatActivity.this))
                .start();
    }

    @Override
    public void showInviteTimeoutTip() {
        // The tip stays up for 1000 ms.
        LoadingDialog.showTip(this, "超过10分钟没有互动不能发起邀请", 1000L);
    }

    @Override
    public void scrollToBottom() {
        // Jumps to the last adapter position without animation, unlike the smooth scroll in
        // appendItem.
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
    }

    @Override
    public void stopVoice() {
        voiceManager.stop();
    }

    /**
     * Tapping an avatar opens that sender's profile unless the uid equals the current account's id
     * from AccountManager.getUserId2, so tapping your own avatar does nothing.
     */
    @Override
    public void onAvatarClick(View view, ChatItem chatItem, int postion) {
        //跳转，如果聊天的是本人，则不跳转到本人页面
        if (chatItem.getSender().getUid() != AccountManager.getUserId2()) {
            openUserProfile(chatItem.getSender().getUid());
        }
    }

    @Override
    public void onItemClick(View view, ChatItem item, int position) {
        // Remembered before dispatching so that onActivityResult can update the same message after
        // the short-video screen returns.
        this.selectedItem = item;
        ChatImageModel chatImageModel;
        switch (item.getMessage().getType()) {
            case "text":
                break;
            case "disposable_image":
                //预览图片
                if (item.getMessage().getStatus() != 2) {
                    Router.MainRouter.createDisposableImageStation().setMessage(item.getMessage())
                            .start(this);
                }
                break;
            case "image":
                //预览图片
                presenter.previewImage(view, item.getMessage());
                break;
            case "voice":
                //处理音频的点击事件
                chatImageModel = item.getMessage();
                // Tapping the message that is playing stops it. Otherwise status 3 is set both in
                // memory and through SendChatMsg before playback. Status 3 is the value onFinish
                // skips, so a tapped message is never auto-played again.
                if (voiceManager.isMessagePlaying(chatImageModel)) {
                    voiceManager.stop();
                } else {
                    chatImageModel.setStatus(3);
                    SendChatMsg.updateMsgStatus(chatImageModel.getId(), 3);
                    voiceManager.play(chatImageModel);
                }
                break;
            case "emotion":
                EmotionContent emotionContent = item.getMessage().getContent().getEmotion();
                if (emotionContent != null) {
                    Router.MainRouter.createFaceDetailStation().setGroupId(emotionContent.getGroupId())
                            .setTransition(7, 7)
                            .start(this);
                }
                break;
            case "short_video":
                // Voice playback stops before the video screen opens. Request 324 returns the
                // video's local path, which onActivityResult writes onto selectedItem.
                voiceManager.stop();
                ShortVideoContent shortVideoContent = item.getMessage().getContent().getShortVideo();
                Router.MainRouter
                        .createShortVideoStation()
                        .setMessageId(item.getMessage().getId())
                        .setLocalPath(item.getMessage().getLocalPath())
                        .setVideoContent(shortVideoContent)
                        .setTransition(5, 6)
                        .startForResult(this, 324);
                break;
            case "user_info":
                openUserProfile(item.getSender().getUid());
                break;
            case "voice_call":
                presenter.startVoiceCall();
                break;
            case "recall":
            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(View view, ChatItem chatItem, int position) {
        // Builds a per-type long-press menu. Text and user_info offer copy, an uncollected emotion
        // offers collect, media types add nothing here, and unknown types copy a placeholder
        // string instead of their content.
        Context mContext = view.getContext();
        final ActionDialog dialog = new ActionDialog(mContext);
        final ChatImageModel chatImageModel = chatItem.getMessage();
        switch (chatImageModel.getType()) {
            case "text":
                dialog.addOption(R.string.copy, 0, (View v) -> {
                    ToastUtils.copyToClipboard(mContext, chatImageModel.getText());
                    dialog.dismiss();
                });
                break;
            case "disposable_image":
            case "image":
            case "voice":
            case "short_video":
                break;
            case "emotion": {
                String groupId = chatImageModel.getContent().getEmotion().getGroupId();
                if (!presenter.isFaceCollected(groupId)) {
                    dialog.addOption(R.string.chat_add_face_collection, 0, (View v) -> {
                        dialog.dismiss();
                        presenter.collectFace(groupId);
                    });
                }
                break;
            }
            case "user_info":
                dialog.addOption(R.string.copy, 0, (View v) -> {
                    ToastUtils.copyToClipboard(mContext, chatImageModel.getContent().getUserInfo().getDescription());
                    dialog.dismiss();
                });
                break;
            default:
                dialog.addOption(R.string.copy, 0, (View v) -> {
                    //暂不支持的消息类型名称替换成未知类型
                    ToastUtils.copyToClipboard(mContext, getString(R.string.chat_message_unsupport));
                    dialog.dismiss();
                });
                break;
        }

        //删除消息
        if (!chatImageModel.getType().equals("user_info")) {
            //撤回消息
            if (!chatImageModel.getType().equals("recall")) {
                if (chatItem.isMine() && chatImageModel.getSendState() == 0) {
                    dialog.addOption(R.string.recall, 0, (View v) -> {
                        MessageDialog messageDialog = new MessageDialog(mContext);
                        messageDialog.setMessage(R.string.chat_recall_comfirm);
                        messageDialog.setConfirmStyle(BaseDialog.STYLE_WARNING);
                        messageDialog.setConfirmButton(R.string.ok, (baseDialog, button) -> {
                            // Recall goes through SendChatMsg only and does not touch the list
                            // here; any change to the row is left to later updates.
                            SendChatMsg.removeMsg(chatImageModel.getId());
                            baseDialog.dismiss();
                        });
                        messageDialog.setCancelButton(R.string.cancel, (baseDialog, button) -> baseDialog.dismiss());
                        VdsAgent.showDialog(messageDialog);
                        dialog.dismiss();
                    });
                }
            }
            dialog.addOption(R.string.delete, 0, (View v) -> {
                MessageDialog messageDialog = new MessageDialog(mContext);
                messageDialog.setMessage(R.string.chat_delete_comfirm);
                messageDialog.setConfirmStyle(BaseDialog.STYLE_WARNING);
                messageDialog.setConfirmButton(R.string.delete, (baseDialog, button) -> {
                    // The message is deleted through the presenter and removed from the list at
                    // once. The adapter position from the long press is converted to a data index,
                    // because the two numberings can differ.
                    presenter.deleteMessage(chatImageModel.getId());
                    adapter.deleteItem(adapter.getDataIndexByAdapterPos(position));
                    baseDialog.dismiss();
                });
                messageDialog.setCancelButton(R.string.cancel, (baseDialog, button) -> baseDialog.dismiss());
                VdsAgent.showDialog(messageDialog);
                dialog.dismiss();
            });
        }
        VdsAgent.showDialog(dialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so data is read only for completed screens.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 324:
                if (null != selectedItem) {
                    // The short-video screen returns its file path under the "path" extra.
                    String filePath = data.getStringExtra("path");
                    selectedItem.getMessage().setLocalPath(filePath);
                }
                break;
            case REPORT_ACTIVITY_REQUEST_CODE:
                String reportInfo = data.getStringExtra("report_content");
                // Free-text reports are sent only when the text is non-empty and matchInfo is
                // already known.
                if (!TextUtils.isEmpty(reportInfo) && matchInfo != null) {
                    presenter.report(matchInfo.getContactId(), reportInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Request code for the free-text report screen; 324 is used for the short-video screen.
     */
    static final int REPORT_ACTIVITY_REQUEST_CODE = 1024;

    /**
     * Does nothing until matchInfo is set. Picking the "other" reason opens the report screen for
     * a result, and any other reason is reported directly with its text as the content.
     */
    final void showReportMenu() {
        if (null == matchInfo) {
            return;
        }
        final ActionDialog dialog = new ActionDialog(this);
        dialog.setTitle(R.string.report_reason);
        dialog.setDescription(R.string.report_desc);
        dialog.showHeader();
        List<String> data = Arrays.asList(getResources().getStringArray(R.array.report_causes));
        dialog.setItems(data, new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                String text = (String) adapterView.getAdapter().getItem(i);
                if (ChatActivity.this.getString(R.string.other).equals(text)) {
                    Router.MainRouter.createReportStation().setTransition(3, 1)
                            .startForResult(ChatActivity.this, REPORT_ACTIVITY_REQUEST_CODE);
                } else {
                    presenter.report(matchInfo.getContactId(), text);
                }
                dialog.dismiss();
            }
        });
        VdsAgent.showDialog(dialog);
    }

    private void showDeleteFriendMenu(ContactModel contact) {
        if (null == contact) {
            return;
        }
        final ActionDialog dialog = new ActionDialog(this);

        List<String> data = new ArrayList<>();
        // For friend type 0, the reason list depends on hasChatted, and the tapped reason string
        // is passed to deleteContact. Other friend types get a single delete option that passes an
        // empty reason.
        if (contact.getFriendType() == 0) {
            dialog.setTitle(R.string.deleted_matching_friend_dialog_title);
            dialog.setDescription(R.string.deleted_matching_friend_dialog_content);
            dialog.showHeader();
            data.addAll(Arrays.asList(getResources().getStringArray(
                    contact.hasChatted() ? R.array.deleted_matching_causes_has_chat : R.array
                            .deleted_matching_causes_no_chat
            )));
            dialog.setItems(data, new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    VdsAgent.onItemClick(this, adapterView, view, i, l);
                    String cause = (String) adapterView.getAdapter().getItem(i);
                    presenter.deleteContact(contact, cause);
                    dialog.dismiss();
                }
            });
        } else {
            dialog.setTitle(R.string.deleted_friend_confirm_text);
            dialog.addOption(R.string.delete, 0, new ActionDialog.OnOptionClickListener() {
                @Override
                public void onOptionClick(ActionDialog dialog) {
                    presenter.deleteContact(contact, "");
                    dialog.dismiss();
                }
            });
        }
        VdsAgent.showDialog(dialog);
    }

    @Override
    public void onStickerFaceUpdate() {
        // Both EventBus face-update events simply reload the matching list from the presenter,
        // which then calls setCollectionCategories or setFaceCategories.
        presenter.loadStickerFaces();
    }

    @Override
    public void onCollectionFaceUpdate() {
        presenter.loadCollectionFaces();
    }

    /**
     * Shared voice-playback listener. It keeps the screen on while a message plays, warns about
     * low volume and chains playback through incoming voice messages.
     */
    private VoiceMessageManager.VoiceMessageListenerAdapter voiceListener = new VoiceMessageManager.VoiceMessageListenerAdapter() {
        @Override
        public void onStart(ChatImageModel chatImageModel, Uri uri) {
            super.onStart(chatImageModel, uri);
            // Screen keep-on is switched on at start and switched off again on cancel, error and
            // finish.
            ScreenAwake.setKeepScreenOn(getApplicationContext(), true);

            VoiceContent voiceContent = chatImageModel.getContent().getVoice();
            //如果音量过低就会出提示
            int volume = voiceManager.getVolume();
            // The tip appears only when the volume is at or below LOWEST_VOLUME and no tip is
            // showing. It lasts the clip length plus two seconds; for example, a 5 s clip gives 5
            // × 1000 + 2000 = 7000 ms.
            if (LOWEST_VOLUME >= volume && (warningDialog == null || !warningDialog.isShowing())) {
                warningDialog = VolumeTipDialog.show(
                        ChatActivity.this,
                        voiceContent.getDuration() * 1000 + 2000
                );//多给2秒
            }
        }

        @Override
        public void onCancel(ChatImageModel chatImageModel, Uri uri) {
            super.onCancel(chatImageModel, uri);
            ScreenAwake.setKeepScreenOn(getApplicationContext(), false);
        }

        @Override
        public void onError(ChatImageModel chatImageModel, Uri uri, Exception e) {
            super.onError(chatImageModel, uri, e);
            ScreenAwake.setKeepScreenOn(getApplicationContext(), false);
        }

        @Override
        public void onFinish(ChatImageModel chatImageModel, Uri uri) {
            // Screen keep-on is released first, even when no next message is found.
            ScreenAwake.setKeepScreenOn(getApplicationContext(), false);
            //播放完下一条.从正在播放的下一条开始(防止列表发生改变)
            int index = -1;
            boolean left = false;
            ChatItem nextItem = null;
            List<ChatItem> chatItems = adapter.getDataList();
            // Finds the finished message by id and then looks only at the items after it. If the
            // finished message was the user's own, the loop stops and nothing auto-plays. For
            // example, in the list [A incoming voice (finished), B own text, C incoming voice with
            // status 3, D incoming voice], the next item chosen is D.
            for (int i = 0; i < chatItems.size(); i++) {
                ChatItem chatItem = chatItems.get(i);
                if (left) {
                    ChatImageModel temp = chatItem.getMessage();
                    if (!chatItem.isMine() && "voice".equals(temp.getType()) && temp.getStatus() != 3) {
                        nextItem = chatItem;
                        index = i;
                        break;
                    }
                } else if (chatItem.getMessage().getId() == chatImageModel.getId()) {
                    // 自己发出的语音播放完后不自动播放下一条
                    if (chatItem.isMine()) {
                        break;
                    }
                    left = true;
                }
            }
            // The chosen message is marked status 3 before play, so the next onFinish skips it and
            // playback moves on down the list.
            if (nextItem != null) {
                ChatImageModel temp = nextItem.getMessage();
                //如果是上一条自动播放下一条
                temp.setStatus(3);
                SendChatMsg.updateMsgStatus(temp.getId(), 3);
                // The row is redrawn through the item itself, so a load-more row cannot shift it.
                adapter.updateItem(nextItem);
                voiceManager.play(temp);
            }
        }

        @Override
        public void onDownloadStart(ChatImageModel chatImageModel, String localPath) {
            // A message whose download starts is played immediately only when nothing else is
            // playing, and it is marked status 3 like a tapped message.
            if (!voiceManager.isPlaying()) {
                chatImageModel.setStatus(3);
                SendChatMsg.updateMsgStatus(chatImageModel.getId(), 3);
                voiceManager.play(chatImageModel);
            }
        }
    };

    /**
     * A tip is shown at a volume of 1 or lower and cancelled once the volume rises above 1.
     */
    private static final int LOWEST_VOLUME = 1;

    private BroadcastReceiver volumeReceiver = new BroadcastReceiver() {
        // Starts at 0, so the first broadcast counts as a rise unless the volume is already 0.
        private int lastVolume;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                LogUtils.Logger.log("VolumeReceiver StreamType {}", voiceManager.getStreamType());
                int volume = voiceManager.getVolume();
                //音量变大时,根据状态显示提示
                if (lastVolume < volume) {
                    if (voiceManager.isPlaying()) {
                        VoiceContent voiceContent = voiceManager.getCurrentMessage().getContent().getVoice();
                        int mediaTime = voiceContent.getDuration() * 1000;
                        //如果还有提示时间并且是在最小音量下就显示提示
                        if (LOWEST_VOLUME >= voiceManager.getVolume() && mediaTime > 0 && (warningDialog == null || !warningDialog.isShowing())) {
                            warningDialog = VolumeTipDialog.show(
                                    ChatActivity.this,
                                    mediaTime + (int) (voiceManager.getStartTime() - System.currentTimeMillis()) + 2000);//多给2秒
                        }
                    }
                } else if (LOWEST_VOLUME < voiceManager.getVolume() && warningDialog != null && warningDialog.isShowing()) {
                    warningDialog.cancel();
                }

                // Stored after every broadcast with this action, so the next broadcast compares
                // against the latest volume.
                lastVolume = volume;
            }
        }
    };

    @Override
    public Context getActivityContext() {
        // Returns the activity itself for callers that need a Context tied to this screen.
        return this;
    }
}
