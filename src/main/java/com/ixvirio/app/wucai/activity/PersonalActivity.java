/*
 * Shows another user's profile for the uid read from the launching intent, and lets the viewer
 * add, recall, accept, ignore, delete or block that user. It first draws a JSON copy of the
 * profile cached in shared preferences. It then asks PersonalProfilePresenter for fresh data, and
 * showPersonalProfile redraws the screen and rewrites the cache. Each button hands its action to
 * the presenter, which answers through one of the callback methods. Those callbacks hide the
 * loading indicator, handle errors, patch the views or reload the profile, and, when fromId is not
 * -1, post a PersonActionEvent so the screen it was opened from can update. While the activity is
 * alive it is registered on EventBus, and push events about this user trigger a reload.
 */
package com.ixvirio.app.wucai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.wucai.PersonalActivityStation;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.ui.util.StatusBarHelper;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.adapter.PersonCommonAdapter;
import com.ixvirio.app.wucai.adapter.PersonalTrendsAdapter;
import com.ixvirio.app.wucai.chat.reposotory.WCChatRepository;
import com.ixvirio.app.wucai.chat.reposotory.api.WCChatApi;
import com.ixvirio.app.wucai.chat.reposotory.datasource.WCChatRemoteDataSource;
import com.ixvirio.app.wucai.dialog.CommonBottomDialog;
import com.ixvirio.app.wucai.dialog.SameFriendFamilyDialog;
import com.ixvirio.app.wucai.event.PersonActionEvent;
import com.ixvirio.app.wucai.event.TopicRemoveEvent;
import com.ixvirio.app.wucai.event.TrendsTopicNewReplyEvent;
import com.ixvirio.app.wucai.event.push.ContactsPushEvent;
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.presenter.PersonalProfilePresenter;
import com.ixvirio.app.wucai.repository.GardenRepository;
import com.ixvirio.app.wucai.repository.api.GardenApi;
import com.ixvirio.app.wucai.repository.datasource.GardenRemoteDatasource;
import com.ixvirio.app.wucai.repository.entity.chat.GroupInfo;
import com.ixvirio.app.wucai.repository.entity.garden.PersonalGardenEntity;
import com.ixvirio.app.wucai.repository.entity.profile.PersonCommonInfo;
import com.ixvirio.app.wucai.repository.entity.profile.PersonalProfileEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicFriendApplyEntity;
import com.ixvirio.app.wucai.repository.entity.push.TopicNewReplyEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsListTopicInfo;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCConstant;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.PersonalProfileView;
import com.ixvirio.app.wucai.view.widget.IconStackView;
import com.ixvirio.app.wucai.view.widget.SlideBackLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives presenter results through PersonalProfileView and push notifications through the four
 * event interfaces, which arrive only between EventBus.register in onCreate and unregister in
 * onDestroy.
 */
public class PersonalActivity extends BaseCompatActivity implements PersonalProfileView, ContactsPushEvent,
        LogicDataUpdateEvent, TopicRemoveEvent, TrendsTopicNewReplyEvent {

    private View statusBar;
    /**
     * Stays null until the cache or the server supplies a profile. showPersonalProfile replaces it
     * whole, while the remark, delete and block paths change single fields in place. Most handlers
     * dereference it without a null check, so they can only be reached once views that need a
     * profile are visible.
     */
    private PersonalProfileEntity profile;
    private PersonalProfilePresenter profilePresenter;
    private WCChatRepository chatRepository;
    private GardenRepository gardenRepository;

    private ImageView ivDefaultBg;

    private ImageView ivAvatar;
    private TextView tvNickname;
    private ImageView ivSex;
    private ImageView ivVip;
    private ImageView ivSendMsg;
    private ImageView ivBack;
    private ImageView ivTopMore;
    private TextView tvUsername;

    private TextView tvUserSign;
    //好友 or 陌生人
    private LinearLayout llFriendView;
    private LinearLayout llStranger;

    private LinearLayout rlSameFriendData;
    private IconStackView isSameFriend;
    private TextView tvSameFriend;

    private LinearLayout rlSameFamilyData;
    private IconStackView isSameFamily;
    private TextView tvSameFamily;

    private RecyclerView rvTodayTopic;

    private ProgressBar progressBar;

    private FrameLayout flFriAdd;
    private TextView tvAdd;
    private TextView tvAddTips;
    private FrameLayout flFriAddWait;
    private TextView tvAddWait;
    private TextView tvAddCancel;

    private FrameLayout flFriBlackCancel;
    private TextView tvBlackCancel;

    private FrameLayout flFriBlack;
    private TextView tvBlack;

    private ConstraintLayout clRequestOther;
    private TextView tvFriendName;
    private FrameLayout flAccept;
    private FrameLayout flIgnore;
    private TextView tvBan;
    private TextView tvAgreeTips;
    private ConstraintLayout clTopInfo;
    private ConstraintLayout clBaseProfile;

    private ConstraintLayout clCommonList;
    private Group groupCommonFriend;
    private TextView tvCommonFriendTitle;
    private RecyclerView rvCommonFriend;
    private Group groupCommonFamily;
    private TextView tvCommonFamilyTitle;
    private RecyclerView rvCommonFamily;

    private PersonalTrendsAdapter trendsAdapter;
    private PersonCommonAdapter friendCommonAdapter;
    private PersonCommonAdapter familyCommonAdapter;
    /**
     * Holds at most the one trend topic of the profile. It is rebuilt on each refresh that has a
     * topic, and topicCntUpdate edits it in place.
     */
    private List<TrendsListTopicInfo> dataList;

    /**
     * Part of the cache key and the argument of every presenter call, so it has to be set before
     * initView runs.
     */
    private long targetUid;
    /**
     * -1 means no caller screen to notify, and then no PersonActionEvent is posted.
     */
    private int fromId = -1;
    /**
     * Compared with the chat activity's class name in goToChatUi to decide between closing this
     * screen and opening a new chat.
     */
    private String jumpFrom;

    /**
     * Kept so that hideLoading can dismiss the same popup and showLoading can tell whether one is
     * already on screen.
     */
    private BasePopupView loadingPopupView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //动画
        overridePendingTransition(R.anim.activity_push_up_in, 0);
        setContentView(R.layout.activity_personal_index);
        PersonalActivityStation personalActivityStation = Router.Wucai.getPersonalActivityStation(getIntent());
        // Read before initView because initView builds the cache key from targetUid.
        targetUid = personalActivityStation.getTargetId();
        fromId = personalActivityStation.getFromId();
        // Reads a second station from the same intent just to get the caller tag.
        jumpFrom = Router.Wucai.getPersonalActivityStation(getIntent()).getFrom();
        // The order matters. initView draws the cached profile, bindListen wires the buttons, and
        // only then does initData create the presenter and request fresh data. No presenter call
        // is possible before initData.
        initView();
        bindListen();
        initData();
        // Registered last, so push events cannot reach the activity before the presenter exists.
        EventBus.register(this);
    }

    @Override
    public void finish() {
        super.finish();
        //动画
        overridePendingTransition(0, R.anim.activity_push_up_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (trendsAdapter != null) {
            // The adapter exists only if a trend topic was shown, so it may never have been
            // created.
            trendsAdapter.unRegisterEvent();
        }
        EventBus.unregister(this);
    }

    private void initView() {
        View root = findViewById(R.id.psv_details);
        // Binds the slide-back gesture layout to the details root view.
        new SlideBackLayout(this,root).bind();
        statusBar = findViewById(R.id.status_bar);

        ivDefaultBg = findViewById(R.id.iv_default_bg);

        clTopInfo = findViewById(R.id.cl_top_info);
        ivAvatar = findViewById(R.id.iv_avatar);

        clBaseProfile = findViewById(R.id.cl_base_profile);
        tvNickname = findViewById(R.id.tv_nickname);
        tvUsername = findViewById(R.id.tv_username);
        ivSex = findViewById(R.id.iv_sex);
        ivVip = findViewById(R.id.iv_vip);
        ivSendMsg = findViewById(R.id.iv_send_msg);
        tvBan = findViewById(R.id.tv_ban);
        ivBack = findViewById(R.id.iv_back);
        ivTopMore = findViewById(R.id.iv_top_more);

        tvUserSign = findViewById(R.id.tv_user_sign);

        llFriendView = findViewById(R.id.ll_friend_view);
        rlSameFriendData = findViewById(R.id.rl_same_friend_data);
        isSameFriend = findViewById(R.id.is_same_friend);
        tvSameFriend = findViewById(R.id.tv_same_friend);
        rlSameFamilyData = findViewById(R.id.ll_same_family_data);
        isSameFamily = findViewById(R.id.is_same_family);
        tvSameFamily = findViewById(R.id.tv_same_family);
        rvTodayTopic = findViewById(R.id.rv_today_topic);

        llStranger = findViewById(R.id.ll_stranger);

        progressBar = findViewById(R.id.progress_bar);
        flFriAdd = findViewById(R.id.fl_fri_add);
        tvAdd = findViewById(R.id.tv_add);
        tvAddTips = findViewById(R.id.tv_add_tips);
        flFriAddWait = findViewById(R.id.fl_fri_add_wait);
        tvAddWait = findViewById(R.id.tv_add_wait);
        tvAddCancel = findViewById(R.id.tv_add_cancel);
        flFriBlackCancel = findViewById(R.id.fl_fri_black_cancel);
        tvBlackCancel = findViewById(R.id.tv_black_cancel);
        flFriBlack = findViewById(R.id.fl_fri_black);
        tvBlack = findViewById(R.id.tv_black);
        clRequestOther = findViewById(R.id.cl_request_other);
        tvFriendName = findViewById(R.id.tv_friend_name);
        flAccept = findViewById(R.id.fl_accept);
        flIgnore = findViewById(R.id.fl_ignore);
        tvAgreeTips = findViewById(R.id.tv_agree_tips);

        clCommonList = findViewById(R.id.cl_common_list);
        groupCommonFriend = findViewById(R.id.group_common_friend);
        tvCommonFriendTitle = findViewById(R.id.tv_common_friend_title);
        rvCommonFriend = findViewById(R.id.rv_common_friend);
        groupCommonFamily = findViewById(R.id.group_common_family);
        tvCommonFamilyTitle = findViewById(R.id.tv_common_family_title);
        rvCommonFamily = findViewById(R.id.rv_common_family);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        StatusBarHelper.setStatusBarDarkMode(this);

        //先展示本地缓存，再远程刷新
        String personCache = SPTools.getAppSP().getString("sp_person_cache" + targetUid);
        // With nothing stored, Gson returns null for null input, and updatePersonalView then shows
        // only the default background.
        profile = AppTools.getGson().fromJson(personCache, PersonalProfileEntity.class);

        // isInit true means the data came from the cache, so a banned profile is drawn without the
        // toast and auto-close.
        updatePersonalView(true);
    }

    private void initTopicRecyclerView() {
        // A new adapter is created on every refresh that has a topic, always bound to the current
        // dataList.
        trendsAdapter = new PersonalTrendsAdapter(this, dataList, new PersonalTrendsAdapter.IndexTopicListener() {
            @Override
            public void topicRemove(long topicId) {

            }

        });
        // Scrolling is turned off in both directions, so the single topic row stays fixed inside
        // the page.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                //是否允许横向滚动
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                //是否允许纵向滚动
                return false;
            }
        };

        rvTodayTopic.setLayoutManager(manager);
        rvTodayTopic.setAdapter(trendsAdapter);

    }

    private void bindListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ivTopMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopMoreDialog();
            }
        });

        ivSendMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The send-message icon, visible only for friends, opens the person's garden
                // through gotoPersonGarden.
                gotoPersonGarden();
            }
        });

        rlSameFriendData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the shared-friends list. This row is visible only after
                // updateFriendSameDataView found friend data, so profile and getFriends are set
                // whenever it can be tapped.
                new XPopup.Builder(PersonalActivity.this).hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .enableDrag(true)
                        .asCustom(new SameFriendFamilyDialog(PersonalActivity.this, targetUid, 0, profile.getFriends().getTotal()))
                        .show();
            }
        });

        rlSameFamilyData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the shared-families list and passes the family total; visibility is
                // guarded the same way as the friend row.
                new XPopup.Builder(PersonalActivity.this).hasShadowBg(false)
                        .hasStatusBarShadow(false)
                        .enableDrag(true)
                        .asCustom(new SameFriendFamilyDialog(PersonalActivity.this, targetUid, 1, profile.getFamilies().getTotal()))
                        .show();
            }
        });

        flFriAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button is hidden and the progress bar shown until friendRequestCallBack
                // hides the bar and shows either the button again or the waiting state.
                flFriAdd.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                profilePresenter.friendRequestDo(targetUid, WCConstant.FRIEND_REQUEST_ACTION_DO);
            }
        });

        tvAddCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The waiting state is hidden during the recall, and friendRequestCallBack
                // restores it if the recall fails.
                flFriAddWait.setVisibility(View.GONE);
                tvAddCancel.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                profilePresenter.friendRequestDo(targetUid, WCConstant.FRIEND_REQUEST_ACTION_RECALL);
            }
        });

        flFriBlackCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block removal uses the modal popup rather than the inline progress bar;
                // blockRemoveCallBack dismisses it.
                showLoading();
                profilePresenter.blockRemove(targetUid);
            }
        });

        flAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                // Accepting and ignoring share one presenter call that differs only by the action
                // constant, and friendResponseCallback maps that constant back to the event it
                // posts.
                profilePresenter.friendResponseDo(targetUid, WCConstant.FRIEND_RESPONSE_ACTION_ACCEPT);
            }
        });

        flIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                profilePresenter.friendResponseDo(targetUid, WCConstant.FRIEND_RESPONSE_ACTION_IGNORE);
            }
        });
    }

    private void initData() {
        profilePresenter = new PersonalProfilePresenter();
        // The view has to be attached before getProfileByUid, because the result is delivered
        // through showPersonalProfile.
        profilePresenter.setView(this);
        profilePresenter.getProfileByUid(targetUid);

        // The chat repository is used only by goToChatUi, and the garden repository only by
        // gotoPersonGarden.
        chatRepository = new WCChatRepository(new WCChatRemoteDataSource(new WCChatApi()));
        gardenRepository = new GardenRepository(new GardenRemoteDatasource(new GardenApi()));
    }

    /**
     * Starting nickname size in sp. Each pre-draw pass in which the nickname still wraps lowers it
     * by one, and because it is a field the reduced size carries over to later calls of
     * updateNicknameView.
     */
    private float textSize = 24;

    /**
     * Applies the profile to the whole screen in a fixed order: no data, then banned, then friend
     * or stranger, then blocked by them, then blocked by me. Each later block check overrides the
     * visibility set earlier.
     */
    private void updatePersonalView(boolean isInit) {
        if (profile == null) {
            //无数据时展示默认背景
            clTopInfo.setVisibility(View.GONE);
            tvUserSign.setVisibility(View.GONE);
            llFriendView.setVisibility(View.GONE);
            llStranger.setVisibility(View.GONE);
            ivDefaultBg.setVisibility(View.VISIBLE);
            return;
        }
        // A banned account gets a placeholder avatar and name in place of its data, and every
        // action panel is hidden.
        if (profile.isIs_ban()) {
            tvUserSign.setVisibility(View.GONE);
            flFriBlackCancel.setVisibility(View.GONE);
            flFriBlack.setVisibility(View.GONE);
            llFriendView.setVisibility(View.GONE);
            llStranger.setVisibility(View.GONE);
            ivDefaultBg.setVisibility(View.GONE);
            clTopInfo.setVisibility(View.VISIBLE);
            ivAvatar.setImageResource(R.drawable.ic_person_user_ban);
            tvNickname.setText("账号异常");
            // Cached data draws the placeholder silently. Only fresh data from the server warns
            // the viewer and closes the screen.
            if (isInit) {
                return;
            }
            TipsToastTools.showToast("用户账号异常，无法查看");
            // The more-menu is disabled during the 2000 ms before the screen closes itself.
            ivTopMore.setClickable(false);
            clTopInfo.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
            return;
        }
        ivDefaultBg.setVisibility(View.GONE);
        clTopInfo.setVisibility(View.VISIBLE);
        tvUserSign.setVisibility(View.VISIBLE);
        //根据 is_fri is_block be_block 展示不同 view is_fri
        if (profile.isIs_fri()) {
            //好友展示
            ivSendMsg.setVisibility(View.VISIBLE);
            llFriendView.setVisibility(View.VISIBLE);
            llStranger.setVisibility(View.GONE);
        } else {
            //陌生人展示
            ivSendMsg.setVisibility(View.GONE);
            llFriendView.setVisibility(View.GONE);
            llStranger.setVisibility(View.VISIBLE);
        }
        //是否将我标记为黑名单
        if (profile.isBe_block()) {
            ivSendMsg.setVisibility(View.GONE);
            llFriendView.setVisibility(View.GONE);
            llStranger.setVisibility(View.GONE);
            flFriBlack.setVisibility(View.VISIBLE);
        } else {
            flFriBlack.setVisibility(View.GONE);
        }
        //是否被我标记为黑名单
        if (profile.isIs_block()) {
            ivSendMsg.setVisibility(View.GONE);
            llFriendView.setVisibility(View.GONE);
            llStranger.setVisibility(View.GONE);
            flFriBlackCancel.setVisibility(View.VISIBLE);
            flFriBlack.setVisibility(View.GONE);
        } else {
            flFriBlackCancel.setVisibility(View.GONE);
        }

        //头像
        if (!TextUtils.isEmpty(profile.getAvatar())) {
            GlideApp.with(this)
                    .load(profile.getAvatar())
                    .error(R.drawable.ic_avatar_no_upload)
                    .into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.ic_avatar_no_upload);
        }
        //昵称
        updateNicknameView();
        //个签
        tvUserSign.setText(profile.getSign());
        tvUserSign.setVisibility(TextUtils.isEmpty(profile.getSign()) ? View.GONE : View.VISIBLE);
        //用户名
        tvUsername.setText(profile.getUsername());
        //性别
        ivSex.setImageResource(profile.getSex() == 1 ? R.drawable.ic_sex_woman : R.drawable.ic_sex_man);
        //vip
        ivVip.setVisibility(profile.isVip() ? View.VISIBLE : View.GONE);
        //好友展示相关数据
        updateFriendSameDataView();
        // A null topic hides the row. Otherwise the list is rebuilt with that one topic and a new
        // adapter is attached.
        if (profile.getTrend_topic() == null) {
            //无话题
            rvTodayTopic.setVisibility(View.GONE);
        } else {
            //有话题
            rvTodayTopic.setVisibility(View.VISIBLE);
            dataList = new ArrayList<>();
            dataList.add(profile.getTrend_topic());
            initTopicRecyclerView();
        }
        //陌生人展示
        updateStrangerSameDataView();

        updateApplyStatusView();
        // Set on every refresh, even when the incoming-request panel stays hidden, so the text is
        // ready if the apply status changes.
        tvFriendName.setText(profile.getNickname() + "邀请你加好友");
    }

    /**
     * A remark name set by the viewer takes precedence over the user's own nickname.
     */
    private void updateNicknameView() {
        //昵称
        tvNickname.setText(TextUtils.isEmpty(profile.getRemark_name()) ? profile.getNickname() : profile.getRemark_name());
        //昵称超过一行时逐步缩小字号
        tvNickname.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (tvNickname.getLineCount() >= 2) {
                    LogUtil.d("getLineCount：{} {}", tvNickname.getLineCount(),textSize);
                    // The decrement runs before setTextSize reads the value, so the first size
                    // applied is 23, not 24.
                    tvNickname.setTextSize(textSize -= 1);
                    return false;
                }
                tvNickname.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }

    /**
     * Fills the compact shared-friend and shared-family rows of the friend panel. A row shows only
     * when its info list is non-empty. The number shown comes from getTotal, separate from how
     * many avatars the list supplies.
     */
    private void updateFriendSameDataView() {
        PersonCommonInfo friends = profile.getFriends();
        if (friends != null && profile.getFriends().getInfoList() != null && profile.getFriends().getInfoList().size() > 0) {
            rlSameFriendData.setVisibility(View.VISIBLE);
            isSameFriend.setTvNum(profile.getFriends().getTotal());
            // Collects one avatar URL per list entry, in list order, for the stacked icon view.
            List<String> forIsViews = new ArrayList<>();
            for (int i = 0; i < profile.getFriends().getInfoList().size(); i++) {
                forIsViews.add(profile.getFriends().getInfoList().get(i).getAvatar());
            }
            isSameFriend.setUrls(forIsViews);
            tvSameFriend.setText(profile.getFriends().getTotal() + "个共同好友");
        } else {
            rlSameFriendData.setVisibility(View.GONE);
        }
        if (profile.getFamilies() != null && profile.getFamilies().getInfoList() != null && profile.getFamilies().getInfoList().size() > 0) {
            rlSameFamilyData.setVisibility(View.VISIBLE);
            isSameFamily.setTvNum(profile.getFamilies().getTotal());
            List<String> forIsViews = new ArrayList<>();
            for (int i = 0; i < profile.getFamilies().getInfoList().size(); i++) {
                forIsViews.add(profile.getFamilies().getInfoList().get(i).getAvatar());
            }
            isSameFamily.setUrls(forIsViews);
            tvSameFamily.setText(profile.getFamilies().getTotal() + "个共同家族");
        } else {
            rlSameFamilyData.setVisibility(View.GONE);
        }
    }

    /**
     * The stranger panel's shared-friend and shared-family lists. A friend returns early with both
     * groups hidden, because the friend panel shows the same data in compact form.
     */
    private void updateStrangerSameDataView() {
        if (profile.isIs_fri()) {
            //好友 陌生人相关数据隐藏
            groupCommonFriend.setVisibility(View.GONE);
            groupCommonFamily.setVisibility(View.GONE);
            return;
        }
        if (profile.getFriends() != null && profile.getFriends().getInfoList() != null && profile.getFriends().getInfoList().size() > 0) {
            groupCommonFriend.setVisibility(View.VISIBLE);
            tvCommonFriendTitle.setText("共同好友（" + profile.getFriends().getTotal() + "）");
            // The list is rebuilt only when there is data, so an empty result leaves the old
            // adapter in place behind the hidden group.
            initStrangerSameFriendRv();
        } else {
            groupCommonFriend.setVisibility(View.GONE);
        }
        if (profile.getFamilies() != null && profile.getFamilies().getInfoList() != null && profile.getFamilies().getInfoList().size() > 0) {
            groupCommonFamily.setVisibility(View.VISIBLE);
            tvCommonFamilyTitle.setText("共同家族（" + profile.getFamilies().getTotal() + "）");
            initStrangerSameFamilyRv();
        } else {
            groupCommonFamily.setVisibility(View.GONE);
        }
    }

    private void initStrangerSameFriendRv() {
        // Type 0 marks friend entries and type 1 family entries, the same codes passed to
        // SameFriendFamilyDialog.
        friendCommonAdapter = new PersonCommonAdapter(profile.getFriends().getInfoList(), 0);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvCommonFriend.setLayoutManager(manager);
        rvCommonFriend.setAdapter(friendCommonAdapter);
    }

    private void initStrangerSameFamilyRv() {
        familyCommonAdapter = new PersonCommonAdapter(profile.getFamilies().getInfoList(), 1);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvCommonFamily.setLayoutManager(manager);
        rvCommonFamily.setAdapter(familyCommonAdapter);
    }

    private void updateApplyStatusView() {
        // Applies only to non-friends with a status object. A status outside the three constants
        // leaves every button as it was.
        if (!profile.isIs_fri() && profile.getApply_status() != null) {
            //好友申请状态：0 未发送 1 已发送 2 他人已发送
            switch (profile.getApply_status().getStatus()) {
                // Unlike the other two cases, the none case does not touch tvAddTips, so it keeps
                // whatever visibility it already had.
                case WCConstant.FRIEND_APPLY_STATUS_NONE:
                    flFriAdd.setVisibility(View.VISIBLE);
                    flFriAddWait.setVisibility(View.GONE);
                    tvAddCancel.setVisibility(View.GONE);
                    clRequestOther.setVisibility(View.GONE);
                    tvAgreeTips.setVisibility(View.GONE);
                    break;
                case WCConstant.FRIEND_APPLY_STATUS_REQUESTED:
                    flFriAdd.setVisibility(View.GONE);
                    tvAddTips.setVisibility(View.GONE);
                    flFriAddWait.setVisibility(View.VISIBLE);
                    tvAddCancel.setVisibility(View.VISIBLE);
                    clRequestOther.setVisibility(View.GONE);
                    tvAgreeTips.setVisibility(View.GONE);
                    break;
                case WCConstant.FRIEND_APPLY_STATUS_OTHER:
                    flFriAdd.setVisibility(View.GONE);
                    tvAddTips.setVisibility(View.GONE);
                    flFriAddWait.setVisibility(View.GONE);
                    tvAddCancel.setVisibility(View.GONE);
                    clRequestOther.setVisibility(View.VISIBLE);
                    tvAgreeTips.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Friends get four items and non-friends get two. Clicks are dispatched by label text, so each
     * label here must match a case string in the switch below.
     */
    private void showTopMoreDialog() {
        if (profile == null) {
            return;
        }
        List<CommonBottomDialog.TextBean> list = new ArrayList<>();
        if (profile.isIs_fri()) {
            list.add(new CommonBottomDialog.TextBean("设置备注名", "#D5D5D5"));
        }
        list.add(new CommonBottomDialog.TextBean("拉黑", "#D5D5D5"));
        list.add(new CommonBottomDialog.TextBean("投诉", "#D5D5D5"));
        if (profile.isIs_fri()) {
            list.add(new CommonBottomDialog.TextBean("友尽", "#F95151"));
        }
        CommonBottomDialog moreDialog = new CommonBottomDialog(list, this);
        moreDialog.setItemClickListener(new CommonBottomDialog.ItemClickListener() {
            @Override
            public void itemClick(CommonBottomDialog dialog, List<CommonBottomDialog.TextBean> data, int position) {
                // The sheet is dismissed before acting, so confirm dialogs and new pages open
                // without it underneath.
                moreDialog.dismiss();
                String text = data.get(position).getText();
                switch (text) {
                    case "投诉":
                        //跳转举报页面
                        WCHelper.jumpToReportUrl(PersonalActivity.this, targetUid, 101);
                        break;
                    case "拉黑":
                        showAddBlackConfirmDialog();
                        break;
                    case "友尽":
                        showDeleteFriendConfirmDialog();
                        break;
                    case "设置备注名":
                        //跳转备注名页面
                        Router.Wucai.createRemarkSetActivityStation()
                                .setUserId(targetUid)
                                .setName(profile.getNickname())
                                .setRemark(profile.getRemark_name())
                                .startForResult(PersonalActivity.this, ProfileHelper.REQUEST_CODE_ACTIVITY_REMARK);
                        break;
                    default:
                        break;
                }
            }
        });
        new XPopup.Builder(this).asCustom(moreDialog).show();
    }

    /**
     * Names the user by remark if one exists, otherwise by nickname, in both the title and the
     * message. Only the confirm button sends the delete, and friendDeleteCallBack dismisses the
     * loading popup.
     */
    private void showDeleteFriendConfirmDialog() {
        String name;
        if (TextUtils.isEmpty(profile.getRemark_name())) {
            name = profile.getNickname();
        } else {
            name = profile.getRemark_name();
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText("取消");
        confirmDialog.setCancelTextColor(Color.parseColor("#7D90A9"));
        confirmDialog.setEnsureBold(true);
        confirmDialog.setConfirmTextColor(Color.parseColor("#F95151"));
        confirmDialog.setConfirmText("删除");
        confirmDialog.setTitle("将好友“" + name + "”删除？");
        confirmDialog.setMessage("你将不会再看到" + name + "的任何内容，且在好友列表互相看不到对方。");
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
                // The group id is sent along with the uid, and friendDeleteCallBack receives a
                // group id back to broadcast.
                profilePresenter.friendDeleteDo(profile.getGroup_id(), targetUid);
            }
        });
        confirmDialog.show();
    }

    /**
     * Same naming rule and dialog layout as the delete confirmation. Confirming sends the block
     * request with the profile's group id, and blockDoCallBack handles the result.
     */
    private void showAddBlackConfirmDialog() {
        String name = "";
        if (TextUtils.isEmpty(profile.getRemark_name())) {
            name = profile.getNickname();
        } else {
            name = profile.getRemark_name();
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.hasCancelButton();
        confirmDialog.setCancelText("取消");
        confirmDialog.setCancelTextColor(Color.parseColor("#7D90A9"));
        confirmDialog.setEnsureBold(true);
        confirmDialog.setConfirmTextColor(Color.parseColor("#F95151"));
        confirmDialog.setConfirmText("拉黑");
        confirmDialog.setTitle("加入黑名单？");
        confirmDialog.setMessage("你将不再收到" + name + "任何消息和请求，且在好友列表互相看不到对方。");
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
                profilePresenter.blockDo(profile.getGroup_id(), targetUid);
            }
        });
        confirmDialog.show();
    }

    /**
     * Looks up the chat group for the uid. When this screen was opened from the chat activity it
     * only closes, returning to that chat instead of stacking a second one. Otherwise it opens the
     * chat with the group's id, avatar and name. Only onNext is overridden, so failures get the
     * subscriber's default handling.
     */
    private void goToChatUi(long targetUid) {
        chatRepository.obtainGroupInfo(targetUid, "", new DefaultSubscriber<GroupInfo>() {
            @Override
            public void onNext(GroupInfo groupInfo) {
                super.onNext(groupInfo);
                if ("com.ixvirio.app.wucai.chat.ui.activity.WuCaiChatActivity".equals(jumpFrom)) {
                    finish();
                } else {
                    //打开聊天界面
                    Router.Wucai.createWCChatActivityStation()
                            .setUserId(targetUid)
                            .setGroupId(groupInfo.getGroup().getGroup_id())
                            .setUserAvatar(groupInfo.getGroup().getAvatar())
                            .setUserName(groupInfo.getGroup().getName())
                            .setGroup(groupInfo)
                            .start(PersonalActivity.this);
                }
            }
        });
    }

    private void gotoPersonGarden() {
        // The blocking dialog is dismissed on both the success and the error path below, so it
        // cannot stay on screen after the request finishes.
        LoadingDialogUtils.showDialog("请稍候...");
        gardenRepository.gardenTreePersonInfo(new DefaultSubscriber<PersonalGardenEntity>() {
            @Override
            public void onNext(PersonalGardenEntity personalGardenEntity) {
                super.onNext(personalGardenEntity);
                LoadingDialogUtils.dismiss();
                WCHelper.gotoStealPage(personalGardenEntity, true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogUtils.dismiss();
                // The server error is parsed so its message can be shown in a short toast.
                RequestError requestError = HttpErrUtil.parseRequestErr(e);
                TipsToastTools.showErrorToastShort(PersonalActivity.this, requestError.getContent());
            }
        }, profile.getUid());
    }

    /**
     * Returns early while a popup is already showing, so repeated taps do not stack popups. Back
     * press, outside touch and drag are all turned off, so the popup closes only through
     * hideLoading.
     */
    public void showLoading() {
        if (null != loadingPopupView && loadingPopupView.isShow()) {
            return;
        }
        loadingPopupView = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new TipsLoadDialog(this, "请稍候..."));
        loadingPopupView.show();
    }

    /**
     * Safe to call before any popup was created; a popup that was already dismissed is dismissed
     * again.
     */
    public void hideLoading() {
        if (null != loadingPopupView) {
            loadingPopupView.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the remark request with returned data counts. The name is patched locally and
        // redrawn, with no reload from the server.
        if (requestCode == ProfileHelper.REQUEST_CODE_ACTIVITY_REMARK && data != null) {
            String remark = data.getStringExtra("arg_remark");
            profile.setRemark_name(remark);
            updateNicknameView();
        }
    }

    @Override
    public void showPersonalProfile(PersonalProfileEntity entity) {
        // Drawn with isInit false, so a banned account now shows the toast and closes. The entity
        // is then stored under the same key that initView reads.
        profile = entity;
        updatePersonalView(false);
        SPTools.getAppSP().put("sp_person_cache" + targetUid, AppTools.getGson().toJson(entity));
    }

    /**
     * Handles both sending and recalling a friend request; type tells which. The progress bar is
     * always hidden first, and on error the control hidden at click time is shown again.
     */
    @Override
    public void friendRequestCallBack(long uid, int type, Throwable throwable) {
        progressBar.setVisibility(View.GONE);
        if (throwable != null) {
            RequestError requestError = HttpErrUtil.parseRequestErr(throwable);
            if (type == WCConstant.FRIEND_REQUEST_ACTION_DO) {
                //添加好友 error
                flFriAdd.setVisibility(View.VISIBLE);
                // When the parsed error marks the user as forbidden, the method returns with no
                // further message.
                if (ProfileHelper.checkUserIsForbid(requestError)) {
                    return;
                }
                // This error code reloads the profile instead of showing a dialog, so the screen
                // catches up with the server's current state.
                if (requestError.getCode() == 780127) {
                    profilePresenter.getProfileByUid(uid);
                    return;
                }
                // The dialog helper names the user by remark if set, otherwise by nickname.
                WCHelper.friendResponseDialogLogic(TextUtils.isEmpty(profile.getRemark_name()) ? profile.getNickname() : profile.getRemark_name(), throwable);
            } else {
                //取消好友申请
                flFriAddWait.setVisibility(View.VISIBLE);
                tvAddCancel.setVisibility(View.VISIBLE);
                //展示错误信息
                if (ProfileHelper.checkUserIsForbid(requestError)) {
                    return;
                }
                WCHelper.commonRequestErr(this, true, 0, throwable);
            }
            return;
        }
        //添加成功
        if (type == WCConstant.FRIEND_REQUEST_ACTION_DO) {
            flFriAdd.setVisibility(View.GONE);
            tvAddTips.setVisibility(View.GONE);
            flFriAddWait.setVisibility(View.VISIBLE);
            tvAddCancel.setVisibility(View.VISIBLE);
            //添加信息修改
            if (fromId != -1) {
                // Tells the caller screen which user changed and how, passing the current profile
                // object.
                EventBus.postMain(PersonActionEvent.class).personAction(fromId, WCConstant.PERSON_ACTION_ADD, profile);
            }
        } else {
            //取消申请成功
            flFriAdd.setVisibility(View.VISIBLE);
            flFriAddWait.setVisibility(View.GONE);
            tvAddCancel.setVisibility(View.GONE);
            if (fromId != -1) {
                EventBus.postMain(PersonActionEvent.class).personAction(fromId, WCConstant.PERSON_ACTION_ADD_CANCEL, profile);
            }
        }
    }

    /**
     * On error it follows the same forbidden check and reload code as the other callbacks. On
     * success it reloads the profile, posts a logic update with value 3 and an empty group id,
     * and, with a caller, maps the accept or ignore constant to the matching person-action event.
     */
    @Override
    public void friendResponseCallback(long uid, int type, Throwable throwable) {
        hideLoading();
        if (throwable != null) {
            RequestError requestError = HttpErrUtil.parseRequestErr(throwable);
            if (ProfileHelper.checkUserIsForbid(requestError)) {
                return;
            }
            if (requestError.getCode() == 780127) {
                profilePresenter.getProfileByUid(uid);
                return;
            }
            WCHelper.friendResponseDialogLogic(TextUtils.isEmpty(profile.getRemark_name()) ? profile.getNickname() : profile.getRemark_name(), throwable);
            return;
        }
        profilePresenter.getProfileByUid(uid);
        EventBus.postMain(LogicDataUpdateEvent.class).logicDataUpdate(new LogicDataUpdateEntity(3, ""));
        if (fromId != -1) {
            EventBus.postMain(PersonActionEvent.class).personAction(fromId, type == WCConstant.FRIEND_RESPONSE_ACTION_ACCEPT ? WCConstant.PERSON_ACTION_FRIEND_ACCEPT : WCConstant.PERSON_ACTION_FRIEND_IGNORE, profile);
        }
    }

    /**
     * On success the friend flag is cleared and the screen redrawn at once, before the reload
     * returns. The group event is posted only when the server returned a non-empty group id.
     */
    @Override
    public void friendDeleteCallBack(String friendGroupId, long uid, Throwable throwable) {
        hideLoading();
        if (throwable != null) {
            RequestError requestError = HttpErrUtil.parseRequestErr(throwable);
            if (ProfileHelper.checkUserIsForbid(requestError)) {
                return;
            }
            if (requestError.getCode() == 780127) {
                profilePresenter.getProfileByUid(uid);
                return;
            }
            WCHelper.commonRequestErr(this, true, 0, throwable);
            return;
        }
        //友尽成功
        if (!TextUtils.isEmpty(friendGroupId)) {
            EventBus.postMain(LogicDataUpdateEvent.class).logicDataUpdate(new LogicDataUpdateEntity(4, friendGroupId));
        }
        profile.setIs_fri(false);
        updatePersonalView(false);
        // The reload brings the full stranger state, such as apply status and shared lists, that
        // the local flag change does not cover.
        profilePresenter.getProfileByUid(uid);
        if (fromId != -1) {
            EventBus.postMain(PersonActionEvent.class).personAction(fromId, WCConstant.PERSON_ACTION_FRIEND_DELETE, profile);
        }
    }

    /**
     * Sets the block flag locally so updatePersonalView shows the cancel-block button. Unlike
     * delete, no reload follows.
     */
    @Override
    public void blockDoCallBack(String friendGroupId, long uid, Throwable throwable) {
        hideLoading();
        if (throwable != null) {
            RequestError requestError = HttpErrUtil.parseRequestErr(throwable);
            if (ProfileHelper.checkUserIsForbid(requestError)) {
                return;
            }
            if (requestError.getCode() == 780127) {
                profilePresenter.getProfileByUid(uid);
                return;
            }
            WCHelper.commonRequestErr(this, true, 0, throwable);
            return;
        }
        //拉黑成功
        profile.setIs_block(true);
        updatePersonalView(false);
        if (!TextUtils.isEmpty(friendGroupId)) {
            EventBus.postMain(LogicDataUpdateEvent.class).logicDataUpdate(new LogicDataUpdateEntity(4, friendGroupId));
        }
        if (fromId != -1) {
            EventBus.postMain(PersonActionEvent.class).personAction(fromId, WCConstant.PERSON_ACTION_BLACK_ADD, profile);
        }
    }

    /**
     * Nothing is changed locally here; the reload after the toast clears the block state on
     * screen.
     */
    @Override
    public void blockRemoveCallBack(long uid, Throwable throwable) {
        hideLoading();
        if (throwable != null) {
            RequestError requestError = HttpErrUtil.parseRequestErr(throwable);
            if (ProfileHelper.checkUserIsForbid(requestError)) {
                return;
            }
            if (requestError.getCode() == 780127) {
                profilePresenter.getProfileByUid(uid);
                return;
            }
            WCHelper.commonRequestErr(this, true, 0, throwable);
            return;
        }
        //移出黑名单成功
        TipsToastTools.showToast("移出成功");
        profilePresenter.getProfileByUid(uid);
        if (fromId != -1) {
            EventBus.postMain(PersonActionEvent.class).personAction(fromId, WCConstant.PERSON_ACTION_BLACK_CANCEL, profile);
        }
    }

    /**
     * Called by the presenter when the user cannot be shown. It draws the same placeholder as the
     * banned branch of updatePersonalView without reading profile, then closes after 2000 ms with
     * the more-menu disabled.
     */
    @Override
    public void userNoun() {
        tvUserSign.setVisibility(View.GONE);
        flFriBlackCancel.setVisibility(View.GONE);
        flFriBlack.setVisibility(View.GONE);
        llFriendView.setVisibility(View.GONE);
        llStranger.setVisibility(View.GONE);
        ivDefaultBg.setVisibility(View.GONE);
        clTopInfo.setVisibility(View.VISIBLE);
        ivAvatar.setImageResource(R.drawable.ic_person_user_ban);
        tvNickname.setText("账号异常");
        TipsToastTools.showToast("账号异常");
        ivTopMore.setClickable(false);
        clTopInfo.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    @Override
    public void friendApply(LogicFriendApplyEntity entity) {
        // Friend-apply pushes about other users are ignored; one for this user reloads the profile
        // to refresh the apply buttons.
        if (entity != null && entity.getUid() == targetUid) {
            profilePresenter.getProfileByUid(targetUid);
        }
    }

    @Override
    public void familyApply() {

    }

    @Override
    public void familyJoin() {

    }

    @Override
    public void logicDataUpdate(LogicDataUpdateEntity updateEntity) {
        if (updateEntity != null && updateEntity.getUid() == targetUid) {
            // Only logic values 3, 4, 7 and 8 for this user reload the profile. Any other value,
            // or an update for another uid, is ignored.
            if (updateEntity.getLogic() == 3L
                    || updateEntity.getLogic() == 4L
                    || updateEntity.getLogic() == 8L
                    || updateEntity.getLogic() == 7L) {
                profilePresenter.getProfileByUid(targetUid);
            }
        }
    }

    @Override
    public void topicDeletedRemove(long topicId) {
        // Any topic deletion reloads the profile, whatever the topic id, so the trend row always
        // reflects the server.
        profilePresenter.getProfileByUid(targetUid);
    }

    @Override
    public void topicHasNewReply(boolean hasReplyMe, TopicNewReplyEntity entity) {
    }

    /**
     * Changes the reply count of a shown topic by one without a reload. A null list or a topic id
     * not in the list changes nothing. For example, topic 55 at index 0 with 3 replies becomes 4
     * on an increase and 2 on a decrease.
     */
    @Override
    public void topicCntUpdate(boolean isIncrease, long topicId) {
        if (dataList == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).getTopic_id() == topicId) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        if (isIncrease) {
            //添加评论数
            dataList.get(index).setReply_cnt(dataList.get(index).getReply_cnt() + 1);
        } else {
            dataList.get(index).setReply_cnt(dataList.get(index).getReply_cnt() - 1);
        }
        // The whole adapter is refreshed, since the list holds at most the one topic.
        trendsAdapter.notifyDataSetChanged();
    }

}
