/*
 * Runs a one-to-one chat screen. The route extras from the intent give the group id, user id and
 * group info, which go to the injected presenter. An item-type manager maps each message type to a
 * display helper for the adapter, and the list loads 20 messages at first, then pages older ones
 * by sequence number. The presenter reports back through the view callbacks below: new, updated,
 * read and paged messages, contact data and connection state. The top-right menu pins, renames,
 * clears, blocks, reports or unfriends. Blocking and unfriending go through a separate profile
 * presenter, behind a loading popup, and close the screen when they succeed.
 */
package com.ixvirio.app.wucai.chat.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.PushMessageEvent;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.wucai.WCChatActivityStation;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.dorrotro.lib.utils.StringUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.chat.ChatMessageHandler;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.utils.SoftKeyBoardListener;
import com.ixvirio.app.utils.extras.AndroidUtils;
import com.ixvirio.app.wucai.chat.event.ContactUserBlockEvent;
import com.ixvirio.app.wucai.chat.event.DeleteMsgEvent;
import com.ixvirio.app.wucai.chat.internal.di.components.DaggerWCChatActivityComponet;
import com.ixvirio.app.wucai.chat.internal.di.components.WCChatActivityComponet;
import com.ixvirio.app.wucai.chat.internal.di.modules.WCChatActivityModule;
import com.ixvirio.app.wucai.chat.manager.WuCaiIMClient;
import com.ixvirio.app.wucai.chat.model.MessageModel;
import com.ixvirio.app.wucai.chat.model.WCContactModel;
import com.ixvirio.app.wucai.chat.model.WCMessageObject;
import com.ixvirio.app.wucai.chat.model.displayhelper.ErrorTextMessage;
import com.ixvirio.app.wucai.chat.model.displayhelper.PromptTextMessage;
import com.ixvirio.app.wucai.chat.model.displayhelper.RecallMessage;
import com.ixvirio.app.wucai.chat.model.displayhelper.TextReceiveMessage;
import com.ixvirio.app.wucai.chat.model.displayhelper.TextSendMessage;
import com.ixvirio.app.wucai.chat.model.displayhelper.XmsTextMessage;
import com.ixvirio.app.wucai.chat.model.displayhelper.XmsTextSendMessage;
import com.ixvirio.app.wucai.chat.presenter.WCChatActivityView;
import com.ixvirio.app.wucai.chat.presenter.WuCaiChatPresenter;
import com.ixvirio.app.wucai.chat.ui.adapter.ChatAdapter;
import com.ixvirio.app.wucai.chat.ui.dialog.MsgCenterDialog;
import com.ixvirio.app.wucai.chat.ui.fragment.InputPanelFragment;
import com.ixvirio.app.wucai.chat.utils.GroupUtils;
import com.ixvirio.app.wucai.dialog.CommonBottomDialog;
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.presenter.PersonalProfilePresenter;
import com.ixvirio.app.wucai.repository.entity.chat.GroupInfo;
import com.ixvirio.app.wucai.repository.entity.chat.LoveWordsEntity;
import com.ixvirio.app.wucai.repository.entity.profile.PersonalProfileEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.PersonalProfileView;
import com.ixvirio.app.wucai.view.widget.RedTextView;
import com.ixvirio.recycleradapter.DisplayItemHelper;
import com.ixvirio.recycleradapter.ItemTypeManager;
import com.ixvirio.recycleradapter.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 聊天界面
 */
public class WuCaiChatActivity extends BaseActivity implements WCChatActivityView, ChatAdapter.OnMsgItemClickListener,
    ChatMessageHandler, PersonalProfileView, LogicDataUpdateEvent, ContactUserBlockEvent {

    /**
     * Filled by the Dagger component in initializeInjector. It must be set before onCreate uses it
     * in initData.
     */
    @Inject
    WuCaiChatPresenter mPresenter;
    /**
     * Group id of the open chat, taken from the intent. It tags the delete, pin and block events
     * this screen posts.
     */
    public String mGroupId;
    private PersonalProfilePresenter profilePresenter;
    private View statusBar;
    private ConstraintLayout clTop;
    private LinearLayout llBack;
    private ImageView ivBack;
    private RedTextView redTextView;
    private TextView tvTitle;
    private ImageView ivTopMore;
    private RecyclerView rvMessage;

    /**
     * Kept after injection so that getChatActivityComponent can hand the same component to other
     * code.
     */
    private WCChatActivityComponet mWCChatActivityComponet;
    private SmoothScrollLinearLayoutManager mSmoothScrollLinearLayoutManager;
    /**
     * Found by id inside onIntentComeIn, so it stays null until the first intent is handled. That
     * is why the input helpers check it for null and isAdded.
     */
    private InputPanelFragment mInputFragment;
    private ChatAdapter mAdapter;
    /**
     * User name from the route. The title falls back to it when the contact has neither a remark
     * nor a name.
     */
    private String stationNickname;
    private long mUserId;
    /**
     * Set only by initChatUi or refreshChatUi from the presenter. The menu, the dialogs and the
     * title logic read it afterwards.
     */
    private WCContactModel mWCContactModel;
    private GroupInfo mGroupInfo;
    /**
     * The what codes for mHandler. HANDLER_FINISH just closes the screen. HANDLER_FINISH_CLEAN
     * first posts a delete event for this group and then closes.
     */
    private final int HANDLER_FINISH = 0;
    private final int HANDLER_FINISH_CLEAN = 1;
    /**
     * The current loading popup. It is reused so that showLoading does not stack a second one
     * while the first is still visible.
     */
    private BasePopupView loadingPopupView;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == HANDLER_FINISH) {
                finish();
            } else if (msg.what == HANDLER_FINISH_CLEAN) {
                EventBus.postMain(DeleteMsgEvent.class).onDeleteMsg(mGroupId);
                finish();
            }
            // Returning false lets the Handler also run its own handleMessage. Both codes are
            // fully handled above.
            return false;
        }
    });

    /**
     * A copy of the local database messages the presenter hands over in passLocalChatDbData.
     */
    private List<WCMessageObject> mLocalDbChatList = new ArrayList<>();
    /**
     * Guards updateListPosition, so the global-layout listener is added once even though
     * onIntentComeIn can run again from onNewIntent.
     */
    private boolean mListLayoutListenerAdded;


    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        // Builds the activity component from the base activity module, the application component
        // and the chat module. inject then fills the @Inject fields such as mPresenter.
        mWCChatActivityComponet = DaggerWCChatActivityComponet.builder()
            .activityModule(getActivityModule())
            .applicationComponent(getApplicationComponent())
            .wCChatActivityModule(new WCChatActivityModule()).build();
        mWCChatActivityComponet.inject(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same push-up animation pair is applied again in finish, so entering and leaving use
        // the same transition.
        overridePendingTransition(R.anim.activity_push_up_in, R.anim.activity_push_up_out);
        setContentView(R.layout.activity_wcchat);
        // The order matters. initView finds the views that onIntentComeIn writes to, such as
        // tvTitle and ivTopMore. initData then binds the presenter before the intent is read.
        initView();
        initData();
        bindListen();
    }

    /**
     * A new intent for a running instance is handled by the same path as the first one. That
     * rebuilds the adapter and reloads messages for the new route.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onIntentComeIn(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.pause();
        // Hides the input panel and keyboard so they are not left open when the screen comes back.
        hideInputView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
        // Drops any pending delayed finish, such as the 2000 ms one from bannedOrLogOff, so it
        // cannot fire after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_push_up_in, R.anim.activity_push_up_out);
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        clTop = (ConstraintLayout) findViewById(R.id.cl_top);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        redTextView = (RedTextView) findViewById(R.id.redTextView);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivTopMore = (ImageView) findViewById(R.id.iv_top_more);
        rvMessage = (RecyclerView) findViewById(R.id.rv_message);
        // Lets the status-bar placeholder view sit under a transparent status bar, with dark
        // status-bar icons set on the next line.
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        StatusBarHelper.setStatusBarDarkMode(this);
        setInputBottomListener();
    }

    /**
     * setView and onCreate must run before onIntentComeIn, because that method immediately calls
     * the presenter's setGroupId, setUserId and loadMsg.
     */
    private void initData() {
        mPresenter.setView(this);
        mPresenter.onCreate();
        onIntentComeIn(getIntent());
        // The profile presenter is created only after the intent is handled. It serves just the
        // block and unfriend calls and their callbacks.
        profilePresenter = new PersonalProfilePresenter();
        profilePresenter.setView(this);
    }

    private void bindListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivTopMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopMoreDialog();
            }
        });
        // A finger press on the message list closes the keyboard and panel.
        rvMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //关闭键盘
                    if (mInputFragment != null) {
                        hideInputView();
                    }
                }
                // Returning false leaves the touch to the RecyclerView, so scrolling and item
                // clicks still work.
                return false;
            }
        });
    }

    public void hideInputView() {
        // isAdded avoids calling into the fragment before it is attached or after it is detached.
        if(mInputFragment != null && mInputFragment.isAdded()){
            mInputFragment.hidePanelAndKeyboard();
        }
    }

    /**
     * Routes the back and more icons to the same actions as the listeners in bindListen, for
     * clicks delivered through the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_top_more) {
            showTopMoreDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment's onBack returns true when it has an open panel or keyboard to close. In
        // that case back only collapses the input and the activity stays open.
        if (null != mInputFragment && mInputFragment.onBack()) {
            //消费事件
            LogUtil.d("onBackPressed 输入框消费了事件");
            mInputFragment.hidePanelAndKeyboard();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Watches the soft keyboard. keyBoardShow only logs, while keyBoardHide also collapses the
     * input panel.
     */
    private void setInputBottomListener() {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(this);
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                LogUtil.e("SoftKeyBoardListener 键盘显示");
            }


            @Override
            public void keyBoardHide(int height) {
                LogUtil.e("SoftKeyBoardListener 键盘隐藏");
                // Collapses the rest of the input panel when the system keyboard is dismissed
                // while the fragment still reports its input as not hidden.
                if (mInputFragment != null && !mInputFragment.isHideInput()) {
                    hideInputView();
                }
            }
        });
    }

    /**
     * 顶部更多
     */
    private void showTopMoreDialog() {
        // Builds the action sheet items. The click handler matches on each item's text, so the
        // labels here and the case strings below must stay identical.
        List<CommonBottomDialog.TextBean> mList = new ArrayList<>();
        // The first item toggles between pin and unpin, depending on the current pin flag of the
        // contact.
        if (mWCContactModel.isTop()) {
            mList.add(new CommonBottomDialog.TextBean("取消置顶聊天", "#D5D5D5"));
        } else {
            mList.add(new CommonBottomDialog.TextBean("置顶聊天", "#D5D5D5"));
        }
        mList.add(new CommonBottomDialog.TextBean("设置备注名", "#D5D5D5"));
        mList.add(new CommonBottomDialog.TextBean("清空聊天记录", "#D5D5D5"));
        mList.add(new CommonBottomDialog.TextBean("拉黑", "#D5D5D5"));
        mList.add(new CommonBottomDialog.TextBean("投诉", "#D5D5D5"));
        mList.add(new CommonBottomDialog.TextBean("友尽", "#F95151"));
        CommonBottomDialog commonBottomDialog = new CommonBottomDialog(mList, getContext());
        commonBottomDialog.setItemClickListener(new CommonBottomDialog.ItemClickListener() {
            @Override
            public void itemClick(CommonBottomDialog dialog, List<CommonBottomDialog.TextBean> list, int position) {
                String title = list.get(position).getText();
                // Dispatches by label rather than position, because the first entry's label
                // depends on the pin state.
                switch (title) {
                    case "设置备注名":
                        dialog.dismiss();
                        // Opens the remark editor for a result. The new remark comes back in
                        // onActivityResult under the same request code.
                        Router.Wucai.createRemarkSetActivityStation()
                            .setUserId(mUserId)
                            .setName(mWCContactModel.getName())
                            .setRemark(mWCContactModel.getRemark())
                            .startForResult(WuCaiChatActivity.this, ProfileHelper.REQUEST_CODE_ACTIVITY_REMARK);
                        break;
                    case "清空聊天记录":
                        dialog.dismiss();
                        showClearMessageDialog();
                        break;
                    case "置顶聊天":
                        dialog.dismiss();
                        // Updates the local pin flag, so the next menu shows the opposite label.
                        // It also posts the change on the main thread for other listeners of
                        // DeleteMsgEvent.
                        mWCContactModel.setTop(true);
                        EventBus.postMain(DeleteMsgEvent.class).onTopMsg(mGroupId, true);
                        break;
                    case "取消置顶聊天":
                        dialog.dismiss();
                        mWCContactModel.setTop(false);
                        EventBus.postMain(DeleteMsgEvent.class).onTopMsg(mGroupId, false);
                        break;
                    case "拉黑":
                        dialog.dismiss();
                        showAddBlackConfirmDialog();
                        break;
                    case "投诉":
                        dialog.dismiss();
                        // Opens the report page for this user, passing the value 101 as given.
                        WCHelper.jumpToReportUrl(WuCaiChatActivity.this, mUserId, 101);
                        break;
                    case "友尽":
                        dialog.dismiss();
                        showDeleteFriendConfirmDialog();
                        break;
                    default:
                        dialog.dismiss();
                }
            }
        });
        // Shows the sheet as a custom XPopup.
        new XPopup.Builder(getContext())
            .asCustom(commonBottomDialog)
            .show();
    }

    /**
     * 清空聊天记录(需再次确认)
     */
    private void showClearMessageDialog() {
        // A second sheet with one red item acts as a confirmation before history is cleared.
        List<CommonBottomDialog.TextBean> mList = new ArrayList<>();
        mList.add(new CommonBottomDialog.TextBean("清空聊天记录", "#F95151"));
        CommonBottomDialog commonBottomDialog = new CommonBottomDialog(mList, getContext());
        commonBottomDialog.setItemClickListener(new CommonBottomDialog.ItemClickListener() {
            @Override
            public void itemClick(CommonBottomDialog dialog, List<CommonBottomDialog.TextBean> list, int position) {
                switch (list.get(position).getText()) {
                    case "清空聊天记录":
                        dialog.dismiss();
                        // Clears the adapter's list in place and refreshes it. Then
                        // onDeleteMsgNoContact is posted with the group id.
                        mAdapter.getDataList().clear();
                        mAdapter.notifyDataSetChanged();
                        EventBus.postMain(DeleteMsgEvent.class).onDeleteMsgNoContact(mGroupId);
                        break;
                    default:
                }
                dialog.dismiss();
            }
        });
        new XPopup.Builder(getContext())
            .asCustom(commonBottomDialog)
            .show();
    }

    private void showAddBlackConfirmDialog() {
        // Display name for the dialog text: the remark if it is non-empty, otherwise the contact
        // name.
        String remarkName = TextUtils.isEmpty(mWCContactModel.getRemark()) ? mWCContactModel.getName() : mWCContactModel.getRemark();
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText("取消");
        confirmDialog.setCancelTextColor(Color.parseColor("#7D90A9"));
        confirmDialog.setEnsureBold(true);
        confirmDialog.setConfirmTextColor(Color.parseColor("#F95151"));
        confirmDialog.setConfirmText("拉黑");
        confirmDialog.setTitle("加入黑名单？");
        confirmDialog.setMessage("你将不再收到" + remarkName + "任何消息和请求，且在好友列表互相看不到对方。");
        confirmDialog.setMessageBold(true);
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                showLoading();
                // The loading popup stays up until blockDoCallBack calls hideLoading.
                profilePresenter.blockDo(mGroupId, mUserId);
            }
        });
        confirmDialog.show();
    }

    private void showDeleteFriendConfirmDialog() {
        // Same remark-or-name rule as the block dialog, used in both the title and the message.
        String remarkName = TextUtils.isEmpty(mWCContactModel.getRemark()) ? mWCContactModel.getName() : mWCContactModel.getRemark();
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText("取消");
        confirmDialog.setCancelTextColor(Color.parseColor("#7D90A9"));
        confirmDialog.setEnsureBold(true);
        confirmDialog.setConfirmTextColor(Color.parseColor("#F95151"));
        confirmDialog.setConfirmText("删除");
        confirmDialog.setTitle("将好友“" + remarkName + "”删除？");
        confirmDialog.setMessage("你将不会再看到" + remarkName + "的任何内容，且在好友列表互相看不到对方。");
        confirmDialog.setMessageBold(true);
        confirmDialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                showLoading();
                // The result arrives in friendDeleteCallBack, which hides the loading popup.
                profilePresenter.friendDeleteDo(mGroupId, mUserId);
            }
        });
        confirmDialog.show();
    }

    /**
     * A modal loading popup. It cannot be closed by back, outside touch or drag, so every path
     * that shows it must later call hideLoading.
     */
    public void showLoading() {
        // Returns early if a popup is already showing, so repeated calls do not stack dialogs.
        if (loadingPopupView != null && loadingPopupView.isShow()) {
            return;
        }
        loadingPopupView = new XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .hasStatusBarShadow(false)
            .enableDrag(false)
            .asCustom(new TipsLoadDialog(this, ""));
        loadingPopupView.show();
    }

    /**
     * Dismisses whatever popup was last created. It does nothing when none was ever shown.
     */
    public void hideLoading() {
        if (loadingPopupView != null) {
            loadingPopupView.dismiss();
        }
    }

    /**
     * Reads the route and builds the whole list setup. It runs from initData and again from
     * onNewIntent, so each call creates a fresh item-type manager and adapter and requests the
     * first 20 messages again.
     */
    private void onIntentComeIn(Intent intent) {
        WCChatActivityStation receivedStation = Router.Wucai.getWCChatActivityStation(intent);
        // If the intent has no route data, the previous ids and title are kept, but the list is
        // still rebuilt below.
        if (receivedStation != null) {
            tvTitle.setText(receivedStation.getUserName());
            stationNickname = receivedStation.getUserName();
            mGroupId = receivedStation.getGroupId();
            LogUtil.d("chat groupId: {}", mGroupId);
            mPresenter.setGroupId(mGroupId);
            mUserId = receivedStation.getUserId();
            mPresenter.setUserId(mUserId);
            // Casts the station's group object to GroupInfo before passing it to the presenter.
            mGroupInfo = (GroupInfo) receivedStation.getGroup();
            mPresenter.setGroupInfo(mGroupInfo);
            // The more icon turns INVISIBLE, keeping its space, when groupUserIsOperator is true
            // for this group, and VISIBLE otherwise. An empty group id leaves the icon as it was.
            if (!TextUtils.isEmpty(mGroupId)) {
                boolean result = GroupUtils.groupUserIsOperator(mGroupId);
                ivTopMore.setVisibility(result ? View.INVISIBLE : View.VISIBLE);
            }
        }

        // Chooses a display helper per message from its type and direction. For example, type 11
        // from the current user maps to XmsTextSendMessage, and type 11 from the other side maps
        // to XmsTextMessage.
        ItemTypeManager<MessageModel> manager = new ItemTypeManager<MessageModel>() {
            @Override
            public Class<? extends DisplayItemHelper> getDisplayHelperClassByData(MessageModel item) {
                // Types 7, 10 and 1314 use the same helper whoever sent them. Every type not
                // listed falls through to plain text send or receive.
                switch (item.getMessageObject().getMsgType()) {
                    case 7:
                        return RecallMessage.class;
                    case 10:
                        return PromptTextMessage.class;
                    case 11:
                        return item.isMine() ? XmsTextSendMessage.class : XmsTextMessage.class;
                    case 1314:
                        return ErrorTextMessage.class;
                    default:
                        LogUtil.d("chat TextMessage");
                        return item.isMine() ? TextSendMessage.class : TextReceiveMessage.class;
                }
            }
        };
        // Each helper class that getDisplayHelperClassByData can return is registered here.
        manager.register(TextSendMessage.class);
        manager.register(TextReceiveMessage.class);
        manager.register(RecallMessage.class);
        manager.register(PromptTextMessage.class);
        manager.register(XmsTextMessage.class);
        manager.register(XmsTextSendMessage.class);
        manager.register(RecallMessage.class);
        manager.register(ErrorTextMessage.class);

        // The input fragment is declared in the layout under R.id.inputFragment and is cast
        // directly to InputPanelFragment.
        mInputFragment = (InputPanelFragment) getSupportFragmentManager().findFragmentById(R.id.inputFragment);
        mInputFragment.updateView();

        // The layout manager is kept in a field because the layout listener toggles its
        // stackFromEnd.
        mSmoothScrollLinearLayoutManager = new SmoothScrollLinearLayoutManager(getBaseContext());
        rvMessage.setLayoutManager(mSmoothScrollLinearLayoutManager);
        rvMessage.setHasFixedSize(true);
        mAdapter = new ChatAdapter(WuCaiChatActivity.this, manager, rvMessage);
        // Load-more settings for ChatAdapter: start position 10, and loading from position 0.
        mAdapter.setLoadMoreStartPosition(10);
        mAdapter.setLoadMoreFrom(0);
        // When the adapter asks for more, the sequence number of the message it passes becomes the
        // anchor, and the presenter is asked for 20 messages before it.
        mAdapter.setLoadMoreListener(
            messageModel -> {
                LogUtil.d("chat im 聊天加载更多");
                WCMessageObject wcMessageObject = messageModel.getMessageObject();
                mPresenter.loadBeforeMsg(wcMessageObject.getSeq(), 20);
            });
        mAdapter.setMsgItemClickListener(this);
        rvMessage.setAdapter(mAdapter);
        // First page of 20 messages. The results arrive through the presenter's view callbacks.
        mPresenter.loadMsg(20);
        // Installs the layout listener that keeps short chats top-aligned and long chats
        // bottom-aligned.
        updateListPosition();

    }

    public void updateListPosition() {
        if (mListLayoutListenerAdded) {
            return;
        }
        mListLayoutListenerAdded = true;
        // Runs on every layout pass of the list, so it adapts as messages are added, removed or
        // paged in.
        rvMessage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 内容超出可见区域时从底部对齐，否则从顶部排列
                boolean res = rvMessage.computeVerticalScrollRange() > rvMessage.computeVerticalScrollExtent();
                // The setter is called only when the wanted value differs from the current one.
                // Layout passes then do not keep resetting it. For example, a range of 1500
                // against an extent of 1200 turns stackFromEnd on once and leaves it on.
                if (res && !mSmoothScrollLinearLayoutManager.getStackFromEnd()) {
                    mSmoothScrollLinearLayoutManager.setStackFromEnd(true);
                } else if (!res && mSmoothScrollLinearLayoutManager.getStackFromEnd()) {
                    mSmoothScrollLinearLayoutManager.setStackFromEnd(false);
                }
            }
        });
    }
    /**
     * Jumps without animation to the last item, but only when the adapter holds more than one
     * item.
     */
    public void updatePositionStack() {
        if (mAdapter.getItemCount() > 1) {
            rvMessage.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    public WCChatActivityComponet getChatActivityComponent() {
        return mWCChatActivityComponet;
    }

    public String getGroupId() {
        return mGroupId;
    }

    /**
     * Opens the sender's personal page, except in a group for which groupUserIsOperator is true.
     */
    @Override
    public void onAvatarClicked(View clickedView, MessageModel messageModel, int position) {
        // The group id is taken from the clicked message, not from mGroupId.
        if (!GroupUtils.groupUserIsOperator(messageModel.getMessageObject().getGroupId())) {
            WCHelper.jumpToPersonalIndex(this, messageModel.getContactsModel().getUid());
        }
    }

    @Override
    public void onMessageClicked(View clickedView, MessageModel messageModel, int position) {

    }

    /**
     * Shows the copy, recall or love-words, and delete popup for a message, except in groups for
     * which groupUserIsOperator is true.
     */
    @Override
    public void onMessageLongClicked(View clickedView, MessageModel messageModel, int position) {
        LogUtil.d("chat 消息长按结果：{} {}", messageModel, position);
        if (!GroupUtils.groupUserIsOperator(messageModel.getMessageObject().getGroupId())) {
            new XPopup.Builder(WuCaiChatActivity.this)
                    .asCustom(new MsgCenterDialog(this, messageModel.isMine(), TimeTools.getAdjustCurrentSeconds() - messageModel.getMessageObject().getDate() <= 120, new MsgCenterDialog.onDialogClickListener() {
                        @Override
                        public void onCopyClick() {
                            AndroidUtils.copyToClipBoard(clickedView.getContext(), messageModel.getMessageObject().getContent());
                        }

                        @Override
                        public void onCenterClick() {
                            // The middle action recalls the message through the IM client when it
                            // is the user's own. Otherwise it asks the presenter for love words
                            // based on the message text.
                            if (messageModel.isMine()) {
                                WuCaiIMClient.getInstance().recallMsg(messageModel.getMessageObject().getId());
                            } else {
                                mPresenter.obtainLoveWords(messageModel.getMessageObject().getContent());
                            }
                        }

                        @Override
                        public void onDelClick() {
                            // Deletes through the presenter by id, then removes that model from
                            // the adapter list and redraws the whole list.
                            mPresenter.deleteMessage(messageModel.getMessageObject().getId());
                            mAdapter.getDataList().remove(messageModel);
                            mAdapter.notifyDataSetChanged();
                        }
                    })).show();
        }
    }


    @Override
    public void selectLastItem() {
    }

    @Override
    public void stopVoicePlay() {
    }

    @Override
    public void sendShortVideo(String path, String coverPath, int duration) {
    }

    /**
     * Forwards typed text to the presenter. The sent message comes back through addNewMsg.
     */
    @Override
    public void sendText(String text) {
        mPresenter.sendTextMsg(text);
    }

    @Override
    public void sendFaceEmotion(String value, int msgType, int type) {
    }

    @Override
    public void sendVoice(String path, int duration) {

    }

    @Override
    public void sendImage(String path, boolean original) {

    }

    @Override
    public void sendDisposableImage(String path, boolean original) {

    }


    @Override
    public void onConnectStateChanged(int state, String err_info) {
        switch (state) {
            case 2://连接成功
                tvTitle.setVisibility(View.VISIBLE);
                // The title on reconnect uses the remark first, then the contact name, then the
                // route nickname. For example, an empty remark and the name "Ann" give "Ann".
                if (StringUtils.isEmpty(mWCContactModel.getRemark()) && StringUtils
                        .isEmpty(mWCContactModel.getName())) {
                    tvTitle.setText(stationNickname);
                } else if (StringUtils.isEmpty(mWCContactModel.getRemark())) {
                    tvTitle.setText(mWCContactModel.getName());
                }else{
                    tvTitle.setText(mWCContactModel.getRemark() );
                }
                break;
            case 1://连接中
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.chat_connecting);
                break;
            case 0:// 连接断开
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.chat_disconnected);
                break;
            default:
        }
    }

    /**
     * The presenter's first contact load stores the model that the menu and dialogs read.
     */
    @Override
    public void initChatUi(WCContactModel mWCContactModel) {
        this.mWCContactModel = mWCContactModel;
        // When both remark and name are empty, the title keeps the route nickname set in
        // onIntentComeIn.
        if (StringUtils.isEmpty(mWCContactModel.getRemark()) && StringUtils
                .isEmpty(mWCContactModel.getName())) {
        } else {
            tvTitle.setText(StringUtils.isEmpty(mWCContactModel.getRemark()) ? mWCContactModel.getName() : mWCContactModel.getRemark());
        }

    }

    /**
     * Appends a newly received or sent message at the end of the list and smoothly scrolls to it.
     */
    @Override
    public void addNewMsg(MessageModel item) {
        // Marks the model for delayed sending before the adapter sees it.
        item.setNeedDelaySending(true);
        // The adapter's isRefresh flag is true only for a type 1 message from the other party, and
        // false for everything else, including the user's own messages.
        if (item.getMessageObject().getMsgType() == 1 && !item.isMine()) {
            mAdapter.isRefresh = true;
        } else {
            mAdapter.isRefresh = false;
        }
        LogUtil.d("chat im 新消息接收/发送成功: {}", item.getMessageObject().getContent());
        mAdapter.addItem(mAdapter.getDataList().size(), item, false);
        rvMessage.smoothScrollToPosition(mAdapter.getItemCount() - 1);
    }

    @Override
    public void updateMsg(MessageModel item) {
        mAdapter.updateItem(item);
    }

    /**
     * Marks the user's own messages as read up to readSeq by setting send state 3, and updates
     * each changed row on its own.
     */
    @Override
    public void updateMsgRead(long readSeq) {
        if (mAdapter != null && mAdapter.getDataList() != null && mAdapter.getDataList().size() > 0) {
            for (MessageModel item : mAdapter.getDataList()) {
                LogUtil.d("chat -------遍历数据内容：{}", item.getMessageObject().toString());
                // A message qualifies only if it is not type 3, was sent by the logged-in account,
                // has a seq at or below readSeq, and has a send state other than 2, 3 or 5. For
                // example, with readSeq 40, an own message at seq 38 in state 1 becomes 3, while
                // seq 41 is left alone.
                if (item.getMessageObject().getMsgType() != 3 && item.getMessageObject().getSendUid() == AccountManager.getAccount().getUid() && item.getMessageObject().getSeq() <= readSeq && item.getMessageObject().getSendState() != 3 && item.getMessageObject().getSendState() != 5 && item.getMessageObject().getSendState() != 2) {
                    item.getMessageObject().setSendState(3);
                    mAdapter.updateItem(item);
                }
            }
        }
    }

    /**
     * Reports a failed page to the adapter with the value 1.
     */
    @Override
    public void loadMoreFailed() {
        mAdapter.doneLoadByFailed(1);
    }

    /**
     * Hands the adapter a page through doneLoadByFinishLoadAll. An empty list leaves the adapter
     * untouched.
     */
    @Override
    public void loadMoreFinish(List<MessageModel> items) {
        if (items.size() > 0) {
            LogUtil.d("chat im 发送新消息成功个数： {}", items.get(0).getMessageObject().toString());
            mAdapter.doneLoadByFinishLoadAll(items);
        }
    }

    /**
     * Hands a normal page of older messages to the adapter. An empty list leaves the adapter
     * untouched.
     */
    @Override
    public void loadMoreSuccess(List<MessageModel> items) {
        if (items.size() > 0) {
            LogUtil.d("chat im 发送新消息成功个数： {}", items.get(0).getMessageObject().toString());
            mAdapter.doneLoadBySuccess(items);
        }
    }

    /**
     * Stores the updated contact model and redraws the list so rows can reflect the new contact
     * data.
     */
    @Override
    public void refreshChatUi(WCContactModel mWCContactModel) {
        this.mWCContactModel = mWCContactModel;
        // When isLove is true, the title follows the remark-or-name rule and keeps the current
        // text if both are empty. Otherwise the plain name is shown, even when a remark exists.
        if (mWCContactModel.isLove()) {
            if (StringUtils.isEmpty(mWCContactModel.getRemark()) && StringUtils
                    .isEmpty(mWCContactModel.getName())) {
            } else {
                tvTitle.setText(StringUtils.isEmpty(mWCContactModel.getRemark()) ? mWCContactModel.getName() : mWCContactModel.getRemark());
            }
        } else {
            tvTitle.setText(mWCContactModel.getName());
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void passLocalChatDbData(List<WCMessageObject> items) {
        // Replaces the held list's contents, so later changes to the caller's list are not
        // reflected here.
        mLocalDbChatList.clear();
        mLocalDbChatList.addAll(items);
    }

    @Override
    public void setInputText(String text) {
        if (mInputFragment != null && mInputFragment.isAdded()) {
            mInputFragment.setInputText(text);
        }
    }

    /**
     * Returns an empty string when the input fragment is missing or not attached.
     */
    @Override
    public String getInputText() {
        if (mInputFragment != null && mInputFragment.isAdded()) {
            return mInputFragment.getInputText();
        }
        return "";
    }

    /**
     * Returns 0 when the input fragment is missing or not attached.
     */
    @Override
    public long getInputTime() {
        if (mInputFragment != null && mInputFragment.isAdded()) {
            return mInputFragment.getInputTime();
        }
        return 0L;
    }


    /**
     * Posts a request to clear the notification for the given uid on the main thread.
     */
    @Override
    public void clearCurrentNotification(long uid) {
        EventBus.postMain(PushMessageEvent.class).onNotificationClear(uid);
    }

    @Override
    public void showChatPhotoPreviewUi(View startView, List<WCMessageObject> items, int position) {

    }

    /**
     * With toClose the screen closes at once. Otherwise a toast is shown and, 2000 ms later, the
     * handler posts the group delete event and closes.
     */
    @Override
    public void bannedOrLogOff(int type, boolean toClose) {
        if (toClose) {
            finish();
        } else {
            TipsToastTools.showToast("用户账号异常，无法查看");
            mHandler.sendEmptyMessageDelayed(HANDLER_FINISH_CLEAN, 2000);
        }

    }

    @Override
    public void showUnReadCount(int count) {
        // The badge is hidden when the count is zero or less. The number is set either way.
        redTextView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        redTextView.setNumber(count);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled remark edit, changes nothing.
        if (data == null) {
            return;
        }
        if (requestCode == ProfileHelper.REQUEST_CODE_ACTIVITY_REMARK) {
            String remark = data.getStringExtra("arg_remark");
            // An empty remark returned from the editor falls back to the contact name for the
            // title.
            tvTitle.setText(TextUtils.isEmpty(remark) ? mWCContactModel.getName() : remark);
        }
    }

    @Override
    public void showLoveWords(LoveWordsEntity queryLoveWordsEntity) {

    }

    @Override
    public void showPersonalProfile(PersonalProfileEntity personalProfileEntity) {

    }

    @Override
    public void userNoun() {

    }

    @Override
    public void friendRequestCallBack(long uid, int size, Throwable throwable) {

    }

    @Override
    public void friendResponseCallback(long uid, int status, Throwable throwable) {

    }

    /**
     * Result of the unfriend request from the profile presenter. The loading popup is hidden first
     * in every case.
     */
    @Override
    public void friendDeleteCallBack(String userSubProfile, long uid, Throwable throwable) {
        hideLoading();
        if (throwable != null) {
            // When checkUserIsForbid returns true for the error, nothing more is done here.
            // Otherwise the common error handler runs.
            if (ProfileHelper.checkUserIsForbid(throwable)) {
                return;
            }
            WCHelper.commonRequestErr(this, true, 0, throwable);
        } else {
            // On success, a logic update with code 4 and this group id is posted, then back is
            // pressed to leave.
            EventBus.postMain(LogicDataUpdateEvent.class)
                    .logicDataUpdate(new LogicDataUpdateEntity(4L, mGroupId));
            // Back goes through onBackPressed, so an open input panel would be collapsed instead
            // of the screen closing.
            onBackPressed();
        }
    }

    /**
     * Result of the block request. It follows the same error handling as friendDeleteCallBack, but
     * posts no event before pressing back.
     */
    @Override
    public void blockDoCallBack(String userSubProfile, long uid, Throwable throwable) {
        hideLoading();
        if (throwable != null) {
            if (ProfileHelper.checkUserIsForbid(throwable)) {
                return;
            }
            WCHelper.commonRequestErr(this, true, 0, throwable);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void blockRemoveCallBack(long uid, Throwable throwable) {

    }

    /**
     * Closes the chat when an update for this user carries logic code 8 with the block flag set.
     * Any other event is ignored.
     */
    @Override
    public void logicDataUpdate(LogicDataUpdateEntity event) {
        if (event != null && event.getUid() == mUserId && event.getLogic() == 8) {
            if (event.isIs_block()) {
                finish();
            }
        }
    }

    /**
     * Closes the chat when this contact is blocked. Unblock events and events for other users are
     * ignored.
     */
    @Override
    public void onBlockContact(long uid, boolean isBlock) {
        if (isBlock && uid == mUserId) {
            finish();
        }
    }
}
