/*
 * Main screen shown after login: it hosts three tab fragments in one container, keeps the header
 * views up to date, and reacts to push, contact, connection and upload events it receives through
 * the event bus. The radio group picks an index, showFragment hides the old fragment and shows the
 * new one, and getFragment creates each fragment once and caches it by index. Contact suggestion
 * is a batched chain: renderContactsData filters and sorts the phone book, startCheckPhoneRegister
 * sends the first 50 numbers, and showCheckUserFromPhone collects matches and sends each next
 * batch until stopContactsDataLogicRunning saves the result or schedules a retry. Photo upload
 * runs from the guide dialog through version-specific permission checks to a file picker and then
 * the review screen.
 */
package com.ixvirio.app.wucai.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.XPopup;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.entity.push.UserBanPushEntity;
import com.dorrotro.common.event.ApplicationEvent;
import com.dorrotro.common.event.VipEvent;
import com.dorrotro.common.event.WCPushEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.wucai.HomeStation;
import com.dorrotro.common.tools.FileExplorerHelper;
import com.dorrotro.common.tools.NewFileExplorerHelper;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.common.util.HttpErrUtil;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.constant.WCForbidWord;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.tcp.IMManager;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.SizeUtils;
import com.dorrotro.lib.utils.VibrateUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixvirio.app.R;
import com.ixvirio.app.common.assist.DefaultErrorHandleSubscriber;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.common.view.RefreshDataView;
import com.ixvirio.app.common.view.activity.LoveBaseActivity;
import com.ixvirio.app.data.event.XTcpConnectionStateEvent;
import com.ixvirio.app.data.xtcp.XTcpManager;
import com.ixvirio.app.utils.extras.PermissionJumpManagement;
import com.ixvirio.app.utils.extras.Preconditions;
import com.ixvirio.app.wucai.chat.api.WCFriendRepository;
import com.ixvirio.app.wucai.chat.api.WCMessageRepository;
import com.ixvirio.app.wucai.chat.event.ContactDbEvent;
import com.ixvirio.app.wucai.chat.event.ContactUserBlockEvent;
import com.ixvirio.app.wucai.chat.internal.di.components.DaggerWCChatActivityComponet;
import com.ixvirio.app.wucai.chat.internal.di.modules.WCChatActivityModule;
import com.ixvirio.app.wucai.chat.model.WCContactModel;
import com.ixvirio.app.wucai.dialog.UploadPhotoGuideDialog;
import com.ixvirio.app.wucai.event.AppStatusChangedLogicEvent;
import com.ixvirio.app.wucai.event.DialogDismissEvent;
import com.ixvirio.app.wucai.event.ProfileUpdateEvent;
import com.ixvirio.app.wucai.event.RedBadgeEvent;
import com.ixvirio.app.wucai.event.SelectMyFriendFrEvent;
import com.ixvirio.app.wucai.event.SuggestContactsLogicEvent;
import com.ixvirio.app.wucai.event.TabHideEvent;
import com.ixvirio.app.wucai.event.TcpConnectionChangeEvent;
import com.ixvirio.app.wucai.event.TcpConnectionCheckEvent;
import com.ixvirio.app.wucai.event.TcpStatusUpdateTitle;
import com.ixvirio.app.wucai.event.TreeInfoLoadEvent;
import com.ixvirio.app.wucai.event.TrendsScrollEvent;
import com.ixvirio.app.wucai.event.UploadPhotoEvent;
import com.ixvirio.app.wucai.event.UploadPhotoReviewEvent;
import com.ixvirio.app.wucai.event.push.ContactsPushEvent;
import com.ixvirio.app.wucai.event.push.LogicDataUpdateEvent;
import com.ixvirio.app.wucai.event.push.RealEmojiUpdateEvent;
import com.ixvirio.app.wucai.event.push.TrendsDailyUpdateEvent;
import com.ixvirio.app.wucai.presenter.SuggestLoadPresenter;
import com.ixvirio.app.wucai.presenter.SuggestPresenter;
import com.ixvirio.app.wucai.repository.FamilyRepository;
import com.ixvirio.app.wucai.repository.FriendRepository;
import com.ixvirio.app.wucai.repository.MixerRepository;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.TrendsRepository;
import com.ixvirio.app.wucai.repository.api.MixerApi;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.datasource.MixerRemoteDataSource;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.contacts.PhoneRegisterEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SuggestEntity;
import com.ixvirio.app.wucai.repository.entity.contacts.SystemPhoneEntity;
import com.ixvirio.app.wucai.repository.entity.profile.UserProfileEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicDataUpdateEntity;
import com.ixvirio.app.wucai.repository.entity.push.LogicFriendApplyEntity;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsConfigEntity;
import com.ixvirio.app.wucai.utils.AdManager;
import com.ixvirio.app.wucai.utils.CommonUtil;
import com.ixvirio.app.wucai.utils.ContactsHelper;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.ReplyRetry;
import com.ixvirio.app.wucai.utils.TrendsHelper;
import com.ixvirio.app.wucai.utils.WCBadgeUtils;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.utils.WCSystemContacts;
import com.ixvirio.app.wucai.view.SuggestLoadView;
import com.ixvirio.app.wucai.view.fragment.ExploreFragment;
import com.ixvirio.app.wucai.view.fragment.FamilyFragment;
import com.ixvirio.app.wucai.view.fragment.MyFriendFragment;
import com.ixvirio.app.wucai.view.widget.IconStackView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registers itself on the event bus in onCreate, so every interface listed here can be called on
 * it once it is set up; the photo callbacks are invoked by the base class after permission
 * requests.
 */
public class WCMainActivity extends LoveBaseActivity implements TrendsScrollEvent, SelectMyFriendFrEvent, WCPushEvent,
        ContactDbEvent, RedBadgeEvent, ContactsPushEvent, LogicDataUpdateEvent, ProfileUpdateEvent,
        RealEmojiUpdateEvent, TrendsDailyUpdateEvent, ContactUserBlockEvent,
        SuggestLoadView, SuggestContactsLogicEvent, XTcpConnectionStateEvent, TcpConnectionCheckEvent,
        AppStatusChangedLogicEvent, UploadPhotoReviewEvent, UploadPhotoEvent, TreeInfoLoadEvent, TabHideEvent, VipEvent {
    /**
     * Tab order is fixed by configTabs: position 0, 1 and 2 hold the friend, explore and family
     * tags, matching the indices showFragment receives from the radio listener and the keys
     * getFragment uses in the fragment cache.
     */
    public List<String> tabFragmentNames = new ArrayList<>();
    /**
     * -1 means no tab has been shown yet. onCreate may restore it from saved state, and it decides
     * whether the friend tab is selected by default. Many handlers call tabFragmentNames.get with
     * it, so they depend on a tab having been shown first.
     */
    private int mCurrentTabIndex = -1;
    /**
     * Created lazily by getFragment; keyed by tab position, so each tab gets one fragment instance
     * for the life of this activity.
     */
    private SparseArrayCompat<Fragment> mFragmentArray;
    private ImageView ivContactsMain;
    private View vContactsBadge;
    private View mask;
    private ImageView ivMainTitle;
    private ImageView ivMine;
    private ImageView ivVip;
    private RadioGroup rgMain;
    private RadioButton rbMyFriend;
    private RadioButton rbExplore;
    private RadioButton rbFamily;
    private LinearLayout ll_newTopic;
    /**
     * Avatars collected by showNewTopicStatus since the banner was last hidden; its size is the
     * count shown on the icon stack. hideNewTopicStatus empties it.
     */
    private List<String> avatarList = new ArrayList<>();
    private IconStackView iconStack;
    private ReplyRetry replyRetry;
    /**
     * Elapsed-realtime value of the last back press that showed the exit toast; starts at 0 and is
     * compared against by onBackPressed.
     */
    private long lastBackPressedTime = 0;

    /**
     * Created in initData together with the mixer and profile repositories. It stays null if
     * initData returns early because no cached profile exists, and the helpers that receive it run
     * with that null.
     */
    private TrendsRepository trendsRepository;

    private MixerRepository mixerRepository;

    private ProfileRepository profileRepository;

    private FriendRepository friendRepository;

    private FamilyRepository familyRepository;

    /**
     * This activity is set as its view, so batch results come back through showCheckUserFromPhone.
     */
    private SuggestLoadPresenter suggestPresenter;

    /**
     * Static list that gathers suggestions across all batches of one contact run.
     * stopContactsDataLogicRunning saves it to the cache and then clears it; a new batch run also
     * clears it before the first request.
     */
    public static List<SuggestEntity> suggestRegisterLists = new ArrayList<>();
    /**
     * Phone-book entries that passed the number filter, with the sorted group first. Its order
     * matches contactPhones, so a batch offset indexes both lists.
     */
    private List<SystemPhoneEntity.Contacts> sortContactsList = new ArrayList<>();
    /**
     * Numbers taken from sortContactsList in the same order; batches are sublists of this list and
     * its size marks the end of a run.
     */
    private List<String> contactPhones = new ArrayList<>();

    /**
     * Tab requested by the launching intent; configTabs reads it to pick the first tab.
     */
    private String fromTab;
    @Inject
    WCFriendRepository mFriendRepository;
    @Inject
    WCMessageRepository mMessageRepository;
    private View statusBar;
    /**
     * True from the start of a contact run until it finishes, and also while a retry waits after
     * an error. renderContactsData returns at once while it is set, so runs never overlap.
     */
    private boolean contactsDataLogicRunning;
    /**
     * Set when an error schedules a delayed retry. Whichever of the delayed task or
     * connectedAgainLogic clears it first performs the restart, so only one restart happens.
     */
    private boolean contactsDataLogicErrWaiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //首先不是登陆用户进行操作
        if (!AccountManager.isLogin()) {
            //跳转到登陆界面
            Router.Home.createWelcomeStation().start(this);
            finish();
            return;
        }
        // A non-null bundle means the system is recreating this activity from saved state.
        if (savedInstanceState != null) {
            LogUtil.d("victor 首页被系统干掉，重建");
            // onSaveInstanceState writes this flag as true, so its presence identifies a recreated
            // instance and allows the saved tab index to be restored.
            boolean killByOs = savedInstanceState.getBoolean("isKillByOs", false);
            if (killByOs) {
                MobclickAgent.onEvent(this, "HomeKilledByOs");
                mCurrentTabIndex = savedInstanceState.getInt("cur_index", -1);
            }
            if (!AccountManager.isLogin()) {
                Router.Home.createWelcomeStation().start(this);
            } else {
                try {
                    // Fragments restored by the fragment manager are removed because getFragment
                    // builds new instances from an empty cache; without this, the old ones would
                    // stay in the container under the new ones.
                    List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
                    if (fragmentList != null && !fragmentList.isEmpty()) {
                        LogUtil.d("victor savedInstanceState list {}", fragmentList.size());
                        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                        for (Fragment fragment : fragmentList) {
                            if (fragment != null && fragment.isAdded()) {
                                ft.remove(fragment);
                            }
                        }
                        // Allowing state loss lets this commit run during onCreate without
                        // throwing if the state is considered saved.
                        ft.commitAllowingStateLoss();
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            }
        }
        setContentView(R.layout.activity_wcmain);
        // Cleared here and set again only on the publish path below.
        TrendsHelper.isPublishing = false;
        HomeStation homeStation = Router.Wucai.getHomeStation(getIntent());
        String fromTab = homeStation.getTab();
        this.fromTab = fromTab;
        int mVisibleStatus = homeStation.getVisibleStatus();
        String fromActivity = homeStation.getFrom();
        LogUtil.d("fromActivity:{}", fromActivity);
        // Order matters: initView finds the views the later steps use, and bindListen must attach
        // the radio listener before configTabs clicks a tab so the click reaches showFragment.
        initView();
        bindListen();
        configTabs();
        initData();
        // When the screen was opened from the photo-taking screen, the friend tab is selected and
        // the new picture is handed to onPublish for upload.
        if (!TextUtils.isEmpty(fromActivity) && fromActivity.equals("com.ixvirio.app.wucai.activity.TakePhotoActivity")) {
            // The flag makes the radio listener skip its vibration once, because this selection is
            // made by code rather than by a tap.
            TrendsHelper.isPerformClick = true;
            rbMyFriend.setChecked(true);
            TrendsHelper.isPublishing = true;
            onPublish(mVisibleStatus, TrendsHelper.TRENDS_PICTURE_BIG_PATH, false);
        } else {
            TrendsHelper.isPerformClick = true;
            // Only a fresh start selects the friend tab; after a restore the saved index is kept.
            if (mCurrentTabIndex == -1) {
                //第一次进来才要设置为默认选中
                rbMyFriend.setChecked(true);
            }
        }
        // Closes every other activity, leaving this screen as the one in the stack.
        AppUtils.finishOtherActivities(WCMainActivity.class);
        // One stream on the legacy alarm type; load keeps the sample id returned for the raw
        // sound.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_ALARM).build())
                .build();

        load = soundPool.load(this, R.raw.task_push, 1);
        EventBus.register(this);
        // Created last in onCreate, so a non-null value also tells onDestroy that the event bus
        // registration above took place.
        replyRetry = new ReplyRetry();
        // Set when the screen was reached after a password reset; a long toast confirms it.
        boolean resetSuc = homeStation.getResetSuc();
        if (resetSuc) {
            TipsToastTools.showLongToast("新密码设置成功");
        }
    }

    @Override
    protected void initializeInjector() {
        super.initializeInjector();
        DaggerWCChatActivityComponet.builder()
                .activityModule(new ActivityModule(this))
                .applicationComponent(getApplicationComponent())
                .wCChatActivityModule(new WCChatActivityModule())
                .build().inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each resource is checked for null because the early exit in onCreate skips its creation.
        if (soundPool != null) {
            soundPool.release();
        }
        if (replyRetry != null) {
            replyRetry.destroy();
        }
        AdManager.getInstance().destroyAllAd();
        // Unregisters only when replyRetry exists, which means onCreate got past
        // EventBus.register; an activity that finished early never registered.
        if (replyRetry != null) {
            EventBus.unregister(this);
        }
    }

    @Override
    protected void onWindowFirstShow() {
        // One-time startup work that waits until the window is first shown; each step is labelled
        // by its comment.
        super.onWindowFirstShow();
        //检测版本更新；
        EventBus.postMain(ApplicationEvent.class).onVersionUpgradeCheck(this);
        //设置推送Token
        EventBus.postMain(ApplicationEvent.class).setPushToken();
        //更新用户实时情绪
        TrendsHelper.updateUserRealEmojiData(trendsRepository);
        //保存动态配置
        TrendsHelper.saveTrendsConfig(trendsRepository);
        //更新举报信息
        TrendsHelper.updateReportTypesInfo(mixerRepository);
        //清除系统通讯录缓存
        WCSystemContacts.clearCacheContacts();
        //获取我的邀请状态
        ContactsHelper.getInviteStatusForServer(familyRepository);
        //更新用户信息
        ProfileHelper.updateUserProfileForServer(profileRepository);
        //计算推荐用户
        new SuggestPresenter().calcRecUsers();
        //上报安装码
        ProfileHelper.reportOpenInstallCodeToServer();
        //获取未读消息
        updateUnreadCount();
        //获取家族申请和好友申请未读数
        WCBadgeUtils.getContactsFamilyApplyBadge(familyRepository);
        WCBadgeUtils.getContactsFriendRequestBadge(friendRepository);
        //消除所有手机通知
        NotificationTools.cannelAll();
        //通讯录是否开启 开启就建议好友哦
        suggestContactsLogic();
        //下载敏感词
        WCForbidWord.downloadFilterWords();
        //展示插屏广告
        AdManager.getInstance().showInterstitialAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen: rechecks the user status, redraws the avatar and VIP
        // badge, clears notifications, reports the install code again and checks the TCP link.
        TrendsHelper.trendsCheckUserStatus(trendsRepository);
        renderRightAvatar();
        NotificationTools.cannelAll();
        ProfileHelper.reportOpenInstallCodeToServer();
        tcpConnectLogic();
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        ivContactsMain = findViewById(R.id.iv_contacts_main);
        vContactsBadge = findViewById(R.id.v_contacts_badge);

        mask = findViewById(R.id.mask);
        ivMainTitle = findViewById(R.id.iv_main_title);
        ivMine = findViewById(R.id.iv_mine);
        ivVip = findViewById(R.id.iv_vip);
        rgMain = findViewById(R.id.rg_main);
        rbMyFriend = findViewById(R.id.rb_myFriend);
        rbExplore = findViewById(R.id.rb_explore);
        rbFamily = findViewById(R.id.rb_family);
        ll_newTopic = findViewById(R.id.ll_newTopic);
        iconStack = findViewById(R.id.iconStack);
        // Mask height is status bar height plus 44dp; e.g. a 72px status bar at density 3 gives 72
        // + 132 = 204px.
        final ViewGroup.LayoutParams layoutParams = mask.getLayoutParams();
        layoutParams.height = StatusBarUtil.getStatusBarHeight(this) + SizeUtils.dp2px(44);
        mask.setLayoutParams(layoutParams);
    }

    private void bindListen() {
        ivContactsMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Router.Wucai.createContactsMainActivityStation().start(WCMainActivity.this);
            }
        });
        ivMine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared data map is emptied before opening the mine screen.
                WCHelper.dataMap.clear();
                Router.Wucai.createMineActivityStation().start(WCMainActivity.this);
            }
        });

        // Each change of tab also checks the TCP link. The perform-click flag is consumed by one
        // change, so only real taps vibrate. The three radio ids map to fragment indices 0, 1 and
        // 2.
        rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.d("onCheckedChanged checkedId:{}", checkedId);
                tcpConnectLogic();
                if (TrendsHelper.isPerformClick) {
                    TrendsHelper.isPerformClick = false;
                } else {
                    VibrateUtils.vibrate(1);
                }
                if (checkedId == R.id.rb_myFriend) {
                    showFragment(0);
                } else if (checkedId == R.id.rb_explore) {
                    showFragment(1);
                } else if (checkedId == R.id.rb_family) {
                    showFragment(2);
                }
            }
        });

        // Tapping the title scrolls the visible tab's list to the top, passing false, the value
        // that differs from the banner tap below.
        ivMainTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回顶部
                Fragment fragment = getFragment(tabFragmentNames.get(mCurrentTabIndex));
                if (fragment instanceof MyFriendFragment) {
                    ((MyFriendFragment) fragment).scrollTop(false);
                } else if (fragment instanceof ExploreFragment) {
                    ((ExploreFragment) fragment).scrollTop(false);
                } else if (fragment instanceof FamilyFragment) {
                    ((FamilyFragment) fragment).scrollTop(false);
                }
            }
        });

        // The banner tap scrolls the current tab with true. Only the friend tab counts as shown;
        // from any other tab the friend tab is selected and, 500 ms later, the fragment now
        // current is scrolled, giving the tab switch time to be committed.
        ll_newTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = getFragment(tabFragmentNames.get(mCurrentTabIndex));
                boolean showFragment = false;
                if (fragment instanceof MyFriendFragment) {
                    showFragment = true;
                    ((MyFriendFragment) fragment).scrollTop(true);
                } else if (fragment instanceof ExploreFragment) {
                    ((ExploreFragment) fragment).scrollTop(true);
                } else if (fragment instanceof FamilyFragment) {
                    ((FamilyFragment) fragment).scrollTop(true);
                }
                if (!showFragment) {
                    TrendsHelper.isPerformClick = true;
                    rbMyFriend.performClick();
                    rbMyFriend.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Fragment fragment = getFragment(tabFragmentNames.get(mCurrentTabIndex));
                            if (fragment instanceof MyFriendFragment) {
                                ((MyFriendFragment) fragment).scrollTop(true);
                            }
                        }
                    }, 500);
                }
                // Hiding also clears the collected avatars, so the next new topic starts a fresh
                // count.
                hideNewTopicStatus();
            }
        });
    }

    private void initData() {
        // Returns when no profile is cached; the repositories and the presenter are then never
        // created.
        UserProfileEntity userInfo = ProfileHelper.getUserProfile();
        if (userInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            GlideApp.with(this)
                    .load(userInfo.getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivMine);
        }

        ivVip.setVisibility(userInfo.isVip() ? View.VISIBLE : View.GONE);
        trendsRepository = new TrendsRepository(new TrendsRemoteDataSource(new TrendsApi()));
        mixerRepository = new MixerRepository(new MixerRemoteDataSource(new MixerApi()));
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));
        suggestPresenter = new SuggestLoadPresenter();
        suggestPresenter.setView(this);
        // Clears cached status data and upload state left over from an earlier session.
        TrendsHelper.clearCheckUserStatusEntity();
        TrendsHelper.clearUploadPvUpload();
        WCHelper.dataMap.clear();
    }

    /**
     * Loads the avatar as a circle; an empty avatar, or a failed load, shows the default drawable
     * instead.
     */
    private void renderRightAvatar() {
        UserProfileEntity userInfo = ProfileHelper.getUserProfile();
        if (userInfo == null) {
            return;
        }
        ivVip.setVisibility(userInfo.isVip() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            GlideApp.with(this)
                    .load(userInfo.getAvatar())
                    .error(R.drawable.ic_avatar_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivMine);
        } else {
            GlideApp.with(this)
                    .load((R.drawable.ic_avatar_default))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivMine);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back by onCreate to restore the tab that was showing.
        outState.putBoolean("isKillByOs", true);
        outState.putInt("cur_index", mCurrentTabIndex);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 配置三个tab项目
     */
    private void configTabs() {
        // Cleared first so repeated calls do not duplicate entries. A fromTab of friend, explore
        // or family clicks that tab; any other value selects nothing here, leaving onCreate to
        // choose the default.
        tabFragmentNames.clear();
        tabFragmentNames.add(MyFriendFragment.TAG);
        tabFragmentNames.add(ExploreFragment.TAG);
        tabFragmentNames.add(FamilyFragment.TAG);
        if (!TextUtils.isEmpty(fromTab)) {
            TrendsHelper.isPerformClick = true;
            switch (fromTab) {
                case "friend":
                    rbMyFriend.performClick();
                    break;
                case "explore":
                    rbExplore.performClick();
                    break;
                case "family":
                    rbFamily.performClick();
                    break;

            }
        }
        // Runs after the clicks so tab visibility follows the stored trends configuration.
        controlTabStatus();
    }

    /**
     * Switching from 0 to 1 the first time hides the friend fragment, adds the explore fragment to
     * the container and shows it. Returning later to an added fragment shows it and calls
     * onRefreshAction(false). Choosing the current tab again re-adds it if detached and calls
     * onRefreshAction(true).
     */
    private void showFragment(int index) {
        LogUtil.d("点击 showFragment CurrentTabIndex = {} index = {}", mCurrentTabIndex, index);
        Fragment from = null;
        Fragment to = null;

        if (mCurrentTabIndex != index) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // No previous fragment exists to hide when nothing was shown before.
            if (-1 != mCurrentTabIndex) {
                from = getFragment(tabFragmentNames.get(mCurrentTabIndex));
                LogUtil.d("点击 隐藏{} {}", from.isVisible(), from);
                if (from != null && from.isVisible()) {
                    ft.hide(from);
                }
            }

            to = getFragment(tabFragmentNames.get(index));
            LogUtil.d("点击 显示{}", to);
            if (to != null) {
                // A fragment is added on its first show only; later shows reuse it and ask it to
                // refresh instead.
                if (!to.isAdded()) {
                    ft.add(R.id.fy_home_container, to);
                } else {
                    if (to instanceof RefreshDataView) {
                        ((RefreshDataView) to).onRefreshAction(false);
                    }
                }
                ft.show(to)
                        .commitAllowingStateLoss();
            } else if (from != null && from.isAdded()) {
                //添加有问题就提交以前的 到 mainContent 上
                ft.commitAllowingStateLoss();
            }
            // The index moves to the requested tab even when no fragment was found for it.
            mCurrentTabIndex = index;
        } else {
            // A repeat selection of the same tab: if the fragment was lost from the container it
            // is put back with replace.
            Fragment fragment = getFragment(tabFragmentNames.get(mCurrentTabIndex));
            if (fragment != null) {
                if (!fragment.isAdded()) {
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.replace(R.id.fy_home_container, fragment);
                    ft.commitAllowingStateLoss();
                }
                if (fragment instanceof RefreshDataView) {
                    ((RefreshDataView) fragment).onRefreshAction(true);
                }
            }


        }
    }

    /**
     * 获取 tab 对应的 Fragment
     *
     * @param tabName tab name
     * @return 返回对应的tag tab 的 Fragment
     */
    private Fragment getFragment(@NonNull String tabName) {
        // The tab name must be non-empty. Its position in tabFragmentNames is the cache key; a
        // name not in the list gives -1, matches no branch and yields null.
        Preconditions.checkStringNotEmpty(tabName);

        int index = tabFragmentNames.indexOf(tabName);
        LogUtil.d("点击 getFragment index = {}", index);
        if (mFragmentArray == null) {
            mFragmentArray = new SparseArrayCompat<>();
        }
        Fragment fragment = mFragmentArray.get(index);
        // Each fragment type is created once per activity and stored under its tab position, so
        // later calls return the same instance.
        if (fragment == null) {
            if (MyFriendFragment.TAG.equals(tabName)) {
                fragment = new MyFriendFragment();
                mFragmentArray.delete(index);
                mFragmentArray.put(index, fragment);
            } else if (ExploreFragment.TAG.equals(tabName)) {
                fragment = new ExploreFragment();
                mFragmentArray.put(index, fragment);
            } else if (FamilyFragment.TAG.equals(tabName)) {
                fragment = new FamilyFragment();
                mFragmentArray.put(index, fragment);
            }
        }
        return fragment;
    }

    /**
     * 获取未读消息数
     */
    private void updateUnreadCount() {
        // Counts unread chats asynchronously and puts the result on the chat badge; errors go to
        // the default error subscriber.
        mFriendRepository.getUnreadCount().subscribe(new DefaultErrorHandleSubscriber<Integer>() {
            @Override
            public void onNext(Integer integer) {
                WCBadgeUtils.setChatBadgeCnt(integer);
            }
        });
    }


    @Override
    public void showTrendsTab() {
        // Shows or hides the whole tab bar, as asked by the trends events.
        rgMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTrendsTab() {
        rgMain.setVisibility(View.GONE);
    }

    @Override
    public void showNewTopicStatus(String avatar) {
        // On the friend tab the banner appears only while that list is not at its top; on the
        // other tabs it appears for every new topic.
        if (getFragment(tabFragmentNames.get(mCurrentTabIndex)) instanceof MyFriendFragment) {
            if (!TrendsHelper.trendsFriIsTop) {
                ll_newTopic.setVisibility(View.VISIBLE);
            }
        } else {
            ll_newTopic.setVisibility(View.VISIBLE);
        }
        // Each call appends the avatar without checking for duplicates, so the shown count is the
        // number of calls since the last hide.
        avatarList.add(avatar);
        iconStack.setTvNum(avatarList.size());
        iconStack.setUrls(avatarList);
    }

    @Override
    public void hideNewTopicStatus() {
        avatarList.clear();
        ll_newTopic.setVisibility(View.GONE);
    }

    @Deprecated
    @Override
    public void SelectMyFriendFr(int visibleStatus) {
        // Brings the friend tab forward and scrolls it to the top after 500 ms, using the same
        // switch-then-delay steps as onPublish but without an upload.
        AppUtils.finishOtherActivities(this);
        EventBus.postMain(DialogDismissEvent.class).dialogDismiss();
        Fragment showFragment = getFragment(tabFragmentNames.get(mCurrentTabIndex));
        if (showFragment instanceof MyFriendFragment) {
            LogUtil.d("fromActivity showFragment");
            rbMyFriend.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MyFriendFragment) showFragment).scrollTop(true);
                }
            }, 500);
        } else {
            LogUtil.d("fromActivity performClick");
            TrendsHelper.isPerformClick = true;
            rbMyFriend.performClick();
            rbMyFriend.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getFragment(tabFragmentNames.get(mCurrentTabIndex));
                    if (fragment instanceof MyFriendFragment) {
                        ((MyFriendFragment) fragment).scrollTop(true);
                    }
                }
            }, 500);
        }
    }

    /**
     * 更新用户信息
     */
    @Override
    public void onUpdateUserInfo() {
        // Refreshes the profile from the server and rechecks the trends status.
        ProfileHelper.updateUserProfileForServer(profileRepository);
        TrendsHelper.trendsCheckUserStatus(trendsRepository);
    }

    /**
     * 处理封禁推送
     *
     * @param entity entity
     */
    @Override
    public void onForbid(UserBanPushEntity entity) {
        if (entity == null) {
            return;
        }
        // Types 1 and 2 only refresh the profile. Every other type logs out on the server and then
        // runs the local logout on success or on error, so a failed request still signs the user
        // out.
        if (entity.getType() == 1 || entity.getType() == 2) {
            ProfileHelper.updateUserProfileForServer(profileRepository);
        } else {
            new AccountApi().logout().subscribe(new DefaultSubscriber<Void>() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onNext(Void aVoid) {
                    super.onNext(aVoid);
                    logout();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    logout();
                }
            });
        }
    }

    private void logout() {
        // Opens the welcome screen with the current username and a BAN source, then clears the
        // account. It reads the cached profile, so it needs one to exist.
        Router.Home.createWelcomeStation()
                .setWcNumber(ProfileHelper.getUserProfile().getUsername())
                .setFrom("BAN")
                .start(this);
        AccountManager.logout();
    }

    /**
     * 清除会话中的全部消息
     */
    private void deleteMessage(final String groupId) {
        // A local copy of the field lets the inner subscribers use it. The steps run in order:
        // mark the group's new messages read, clear its messages, update the contact entry, then
        // post a contact event that leads to onContactDeleteChanged and a fresh unread count.
        WCMessageRepository mMessageRepository = this.mMessageRepository;
        mMessageRepository.markAllNewMsgRead(groupId).subscribe(new DefaultErrorHandleSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                mMessageRepository.clearAllMessage(groupId).subscribe(new DefaultErrorHandleSubscriber<Object>() {

                    @Override
                    public void onNext(Object o) {
                        mFriendRepository.updateContactFormMessageList(groupId, true, false)
                                .subscribe(new DefaultSubscriber<>());
                        EventBus.postMain(ContactDbEvent.class).onContactDeleteChanged(null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LogUtil.e(e.getMessage());
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms send the task to the background instead of finishing it. A
        // press at 10000 shows the toast; a press at 11500 differs by 1500 and moves the task
        // back; a press at 12500 instead would differ by 2500 and show the toast again.
        long onBackPressedTime = SystemClock.elapsedRealtime();
        LogUtil.d("{} {}", onBackPressedTime - lastBackPressedTime, AppUtils.activityCount());
        if ((onBackPressedTime - lastBackPressedTime) > 2000) {
            lastBackPressedTime = onBackPressedTime;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        } else {
            moveTaskToBack(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result forwards its request code to the install handler; other results are
        // ignored.
        if (Activity.RESULT_OK == resultCode) {
            EventBus.postMain(ApplicationEvent.class).onInstallApk(requestCode);
        }
    }

    @Override
    public void onContactChanged(WCContactModel contact, boolean isNewMsg) {
        updateUnreadCount();
    }

    @Override
    public void onContactAdd(WCContactModel contact) {
        updateUnreadCount();
    }

    @Override
    public void onContactDelete(WCContactModel contact) {
        updateUnreadCount();
    }

    @Override
    public void clearContactUnread(WCContactModel contact) {
        updateUnreadCount();
    }

    @Override
    public void onContactDeleteChanged(WCContactModel contact) {
        updateUnreadCount();
    }

    /**
     * 移除好友
     *
     * @param uid     其用户id
     * @param isBlock 是否拉黑
     */
    @Override
    public void onBlockContact(long uid, boolean isBlock) {
        LogUtil.d("removeFriend {}, {}", uid, isBlock);
        // Removes or blocks the friend on an IO thread and delivers the result on the main thread
        // to a default subscriber.
        mFriendRepository.removeFriend(uid, isBlock)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<>());
    }

    @Override
    public void updateCommonBadgeCount() {
        // The contacts badge shows when any contacts badge count is pending.
        vContactsBadge.setVisibility(WCBadgeUtils.contactsHasBadge() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void friendApply(LogicFriendApplyEntity entity) {
        WCBadgeUtils.getContactsFriendRequestBadge(friendRepository);
    }

    @Override
    public void familyApply() {
        WCBadgeUtils.getContactsFamilyApplyBadge(familyRepository);
    }

    @Override
    public void logicDataUpdate(LogicDataUpdateEntity logicDataEntity) {
        if (logicDataEntity == null) {
            return;
        }
        // Logic codes are checked one by one: 4 clears the group's messages, 2 or 6 refresh the
        // family apply badge, 8 with a positive uid and the block flag blocks that contact, and 7
        // refreshes the friend request badge. Other codes do nothing.
        if (logicDataEntity.getLogic() == 4) {
            deleteMessage(logicDataEntity.getGroup_id());
        }
        if (logicDataEntity.getLogic() == 2 || logicDataEntity.getLogic() == 6) {
            WCBadgeUtils.getContactsFamilyApplyBadge(familyRepository);
        }
        if (logicDataEntity.getLogic() == 8 &&
                logicDataEntity.getUid() > 0 &&
                logicDataEntity.isIs_block()) {
            onBlockContact(logicDataEntity.getUid(), true);
        }
        if (logicDataEntity.getLogic() == 7) {
            WCBadgeUtils.getContactsFriendRequestBadge(friendRepository);
        }
    }

    @Override
    public void userProfileUpdate() {
        renderRightAvatar();
    }

    @Override
    public void updateRealEmojiByPush() {
        //更新用户实时情绪
        TrendsHelper.updateUserRealEmojiData(trendsRepository);
    }

    @Override
    public void onDailyPublishTime() {
        TrendsHelper.trendsCheckUserStatusByPush(trendsRepository);
    }

    private void suggestContactsLogic() {
        // Needs the contacts permission; without it no run starts. The start time is stored in
        // ContactsHelper before the phone book is read.
        if (!checkPermissionContacts()) {
            return;
        }
        ContactsHelper.suggestContactsLastTS = System.currentTimeMillis();
        renderContactsData();
    }

    private void renderContactsData() {
        // Marked running before the read, so a second call during the read or the server checks
        // returns at once.
        if (contactsDataLogicRunning) {
            return;
        }
        startContactsDataLogicRunning();
        List<SystemPhoneEntity.Contacts> mPhoneList = WCSystemContacts.readContact();
        // A null phone book ends the run at once with an empty result, which still saves the cache
        // and posts the finish event.
        if (mPhoneList == null) {
            suggestRegisterLists.clear();
            stopContactsDataLogicRunning(null);
            return;
        }
        List<SystemPhoneEntity.Contacts> contactsCN = new ArrayList<>();
        List<SystemPhoneEntity.Contacts> unContactsCN = new ArrayList<>();
        for (int i = 0; i < mPhoneList.size(); i++) {
            String phone = mPhoneList.get(i).getPhone();
            // Only numbers of exactly 11 characters starting with 1 are kept; a 14-character
            // number with a plus prefix is dropped from the run.
            if (phone.length() == 11 && phone.substring(0, 1).equals("1")) {
                String nickname = mPhoneList.get(i).getNickname();
                // The first character of the nickname, or an empty string when there is no
                // nickname.
                String sort = TextUtils.isEmpty(nickname) ? "" : nickname.substring(0, 1);
                // Nicknames whose first character passes checkCharIsCN or checkCharIsUN go into
                // the sorted first group. The rest, and empty ones, keep their read order and follow after it.
                if (!sort.isEmpty() && (CommonUtil.checkCharIsCN(sort) || CommonUtil.checkCharIsUN(nickname.charAt(0)))) {
                    contactsCN.add(mPhoneList.get(i));
                } else {
                    unContactsCN.add(mPhoneList.get(i));
                }
            }
        }
        //对中文通讯录根据拼音进行排序
        Collections.sort(contactsCN, new Comparator<SystemPhoneEntity.Contacts>() {
            @Override
            public int compare(SystemPhoneEntity.Contacts o1, SystemPhoneEntity.Contacts o2) {
                try {
                    String s2 = new String(o2.getNickname().getBytes("GB2312"), "ISO-8859-1");
                    String s1 = new String(o1.getNickname().getBytes("GB2312"), "ISO-8859-1");
                    return s1.compareTo(s2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return 0;
            }
        });
        // Reused between runs, so it is cleared before the two groups are merged.
        sortContactsList.clear();
        //将中文通讯录和非中文通讯录按优先级合并
        sortContactsList.addAll(contactsCN);
        sortContactsList.addAll(unContactsCN);

        startCheckPhoneRegister();
    }

    private void startCheckPhoneRegister() {
        // An empty filtered list ends the run at once, saving an empty result and posting the
        // finish event.
        if (sortContactsList != null && sortContactsList.size() > 0) {
            // Both lists are reset so offsets from this run start at 0.
            contactPhones.clear();
            suggestRegisterLists.clear();
            for (int i = 0; i < sortContactsList.size(); i++) {
                contactPhones.add(sortContactsList.get(i).getPhone());
            }
            // Up to 50 phones go in one request with offset size, which marks it as the final
            // batch. Larger lists send the first 50 with offset 50.
            if (contactPhones.size() <= 50) {
                suggestPresenter.checkUserFromPhone(contactPhones.toArray(new String[contactPhones.size()]),
                        true, contactPhones.size());
            } else {
                String[] strings = contactPhones.subList(0, 50).toArray(new String[50]);
                suggestPresenter.checkUserFromPhone(strings, true, 50);
            }
        } else {
            suggestRegisterLists.clear();
            stopContactsDataLogicRunning(null);
        }
    }

    private void startContactsDataLogicRunning() {
        contactsDataLogicRunning = true;
    }

    private void stopContactsDataLogicRunning(Throwable err) {
        // A parsed error code below 100000 keeps the running flag set and schedules a retry after
        // half a minute, 30000 ms. Success, or an error with a larger code, ends the run: the
        // suggestions gathered so far are cached, the finish event is posted and the list is
        // cleared.
        if (err != null && HttpErrUtil.parseRequestErr(err).getCode() < 100000) {
            contactsDataLogicErrWaiting = true;
            ivMainTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    contactsDataLogicRunning = false;
                    // If connectedAgainLogic has already restarted the run, the waiting flag is
                    // false and this task only clears the running flag.
                    if (contactsDataLogicErrWaiting) {
                        contactsDataLogicErrWaiting = false;
                        suggestContactsLogic();
                    }
                }
            }, DateUtils.MINUTE_IN_MILLIS/2);
        } else {
            contactsDataLogicRunning = false;
            //本地保存缓存数据
            ContactsHelper.saveSuggestContactByCache(suggestRegisterLists);
            EventBus.postMain(SuggestContactsLogicEvent.class).suggestContactsFinish();
            suggestRegisterLists.clear();
        }
    }

    private void connectedAgainLogic() {
        // Called when the TCP link reports its normal state: a run waiting after an error restarts
        // now instead of waiting for its delayed retry.
        if (contactsDataLogicRunning && contactsDataLogicErrWaiting) {
            contactsDataLogicErrWaiting = false;
            contactsDataLogicRunning = false;
            suggestContactsLogic();
        }
    }

    private String getPhoneName(int start, int end, String phone) {
        // Searches only the slice of sortContactsList that the batch covers; the slice matches
        // because contactPhones keeps the same order. No match gives an empty name.
        List<SystemPhoneEntity.Contacts> list = sortContactsList.subList(start, end);
        for (int i = 0; i < list.size(); i++) {
            if (phone.equals(list.get(i).getPhone())) {
                LogUtil.d("getPhoneName:{} {}", list.get(i).getNickname(), list.get(i).getPhone());
                return list.get(i).getNickname();
            }
        }
        return "";
    }

    @Override
    public void showCheckUserFromPhone(String[] phones, PhoneRegisterEntity registerEntity, int offset, Throwable err) {
        // A failed batch ends or pauses the run through the error path, and no further batch is
        // sent.
        if (err != null) {
            stopContactsDataLogicRunning(err);
            return;
        }
        int start = 0;
        if (contactPhones.size() > 50) {
            // offset is the end of the batch, so start is its first index; for 120 numbers, the
            // second batch has 50 phones and offset 100, giving start 50.
            start = offset - phones.length;
        }
        // Each registered user not already among the local phone uids becomes a type-1 suggestion
        // carrying the name from the phone book.
        if (registerEntity != null && registerEntity.getRegister_list() != null && registerEntity.getRegister_list().size() > 0) {
            List<PhoneRegisterEntity.RegisterList> list = registerEntity.getRegister_list();
            List<Long> local = WCHelper.getPhoneUidList();
            for (int i = 0; i < list.size(); i++) {
                long uid = list.get(i).getUid();
                if (!local.contains(uid)) {
                    SuggestEntity addPhoneNumber = new SuggestEntity();
                    addPhoneNumber.setPhoneName(getPhoneName(start, offset, list.get(i).getPhone()));
                    addPhoneNumber.setUid(uid);
                    addPhoneNumber.setAvatar(list.get(i).getAvatar());
                    addPhoneNumber.setNickname(list.get(i).getNickname());
                    addPhoneNumber.setPhoneNumber(list.get(i).getPhone());
                    addPhoneNumber.setType(1);
                    suggestRegisterLists.add(addPhoneNumber);
                }
            }
        }
        // Reaching size ends the run. For 120 phones the batches end at offsets 50, 100 and
        // then 120, and that last one stops it. When 50 or fewer phones are sent in one batch,
        // that batch already carries size.
        if (offset >= contactPhones.size()) {
            stopContactsDataLogicRunning(null);
            return;
        }

        // The next batch starts at offset. With 120 numbers and offset 50, 120 is more than 100,
        // so 50 numbers go with offset 100; at offset 100, 120 is at most 150, so the last 20 go
        // with offset 120.
        if (contactPhones.size() <= offset + 50) {
            List<String> subList = contactPhones.subList(offset, contactPhones.size());
            String[] strings = subList.toArray(new String[subList.size()]);
            suggestPresenter.checkUserFromPhone(strings, true, contactPhones.size());
        } else {
            List<String> subList = contactPhones.subList(offset, offset + 50);
            String[] strings = subList.toArray(new String[50]);
            suggestPresenter.checkUserFromPhone(strings, true, offset + 50);
        }
    }

    @Override
    public void startSuggestContacts() {
        suggestContactsLogic();
    }

    private void tcpConnectLogic() {
        // Reports the current state first, so state 0 starts the IM service and shows the
        // connecting title. If a second read still gives 0, the link is registered again with the
        // account token, signature secret, adjusted time and uid, and the new state is reported.
        int xtcpConnectionState = XTcpManager.getXtcpConnectionState();
        onConnectionStatusChanged(xtcpConnectionState);
        //TCP断开处理逻辑
        if (xtcpConnectionState == 0) {
            LogUtil.d("MainTCP 消息页面是否可见01, TCP未连接(旧)");
            //再判断一遍
            xtcpConnectionState = XTcpManager.getXtcpConnectionState();
            LogUtil.d("MainTCP 消息页面是否可见01, TCP重新连接状态: {}", xtcpConnectionState);
            // 未连接上，重注册
            if (xtcpConnectionState == 0) {
                LogUtil.d("MainTCP 消息页面是否可见01, TCP重连未连接上, 重新注册");
                XTcpManager.registerXTcp(
                        AccountManager.getAccount().getAccessToken(),
                        AccountManager.getAccount().getSigSecret(),
                        TimeTools.getAdjustSeconds(),
                        AccountManager.getAccount().getUid()
                );
                LogUtil.d("MainTCP 消息页面是否可见01, TCP重连未连接上, 重新注册, 未连接上");
                xtcpConnectionState = XTcpManager.getXtcpConnectionState();
                onConnectionStatusChanged(xtcpConnectionState);
            }
        }
    }

    @Override
    public void onConnectionStatusChanged(int xtcpConnectionState) {
        // 0 starts the IM service and shows the connecting title, then after 2000 ms shows the
        // not-connected title if the state is still 0. 1 shows the connecting title. 2 shows the
        // normal title, posts the connected event and resumes a contact run that is waiting after
        // an error. Other values do nothing.
        switch (xtcpConnectionState) {
            case 0:
                LogUtil.d("MainTCP 调用重连机制");
                IMManager.getInstance().startService();
                EventBus.postMain(TcpStatusUpdateTitle.class).showTcpUpdateTitle(false, true, "连接中...");
                ivMainTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (XTcpManager.getXtcpConnectionState() == 0) {
                            EventBus.postMain(TcpStatusUpdateTitle.class).showTcpUpdateTitle(false, false, "(未连接)");
                        }
                    }
                }, 2000);
                break;
            case 1:
                LogUtil.d("MainTCP 连接中...");
                EventBus.postMain(TcpStatusUpdateTitle.class).showTcpUpdateTitle(false, true, "连接中...");
                break;
            case 2:
                LogUtil.d("MainTCP 状态正常");
                EventBus.postMain(TcpStatusUpdateTitle.class).showTcpUpdateTitle(true, false, "");
                EventBus.postMain(TcpConnectionChangeEvent.class).tcpConnected();
                connectedAgainLogic();
                break;
        }
    }

    @Override
    public void tcpConnectionCheck() {
        tcpConnectLogic();
    }

    private void showPermissionTipsDialog() {
        // Confirming opens the app settings for the activity currently in front; cancelling only
        // closes the dialog.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("无法访问相册中照片");
        dialog.setMessage("你已关闭无猜照片访问权限，建议允许访问「所有照片」");
        dialog.hasCancelButton();
        dialog.setCancelText(getString(com.dorrotro.feature.account.R.string.cancel));
        dialog.setEnsureBold(true);
        dialog.setConfirmText("前往设置");
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                PermissionJumpManagement.goToSetting(AppUtils.currentActivity());
            }
        });
        dialog.show();
    }

    /**
     * Set only when takeUploadPhoto itself asks for permission, so a grant callback opens the
     * picker only for that request. Every denial callback clears it and shows the tips dialog.
     */
    private boolean isUploadPhotoRequestPermission = false;

    private void takeUploadPhoto() {
        //直接启动相册
        LogUtil.d("uploadPhotoAction 4");
        // With permission the picker opens. Without it, a stored flag shows that the system prompt
        // was already requested once, so the settings tips appear instead of a second request.
        if (checkStoragePermission()) {
            //已经获得存储权限
            takePicFromPhoto();
        } else {
            if (SPTools.getAppSP().getBoolean("sp_request_storage_permission")) {
                showPermissionTipsDialog();
            } else {
                SPTools.getAppSP().put("sp_request_storage_permission", true);
                isUploadPhotoRequestPermission = true;
                requestStoragePermission();
            }
        }
    }

    private FileExplorerHelper fileExplorerHelper;
    private NewFileExplorerHelper newFileExplorerHelper;

    private void takePicFromPhoto() {
        // Below API 33 the older helper returns file entries; from API 33 the newer one returns
        // paths. Both are created once and reused, ask for one item, use the first item and ignore
        // a null or empty result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (fileExplorerHelper == null) {
                fileExplorerHelper = new FileExplorerHelper();
            }
            fileExplorerHelper.start(this, 1, list -> {
                if (list != null && !list.isEmpty()) {
                    FileExplorerHelper.ExploreFile file = list.get(0);
                    String path = file.getPath();
                    showUploadPhotoReview(path);
                }
            });
        } else {
            if (null == newFileExplorerHelper) {
                newFileExplorerHelper = new NewFileExplorerHelper();
            }
            newFileExplorerHelper.start(this, 1, list -> {
                if (list != null && !list.isEmpty()) {
                    String path = list.get(0);
                    showUploadPhotoReview(path);
                }
            });
        }
    }

    private void showUploadPhotoReview(String path) {
        LogUtil.d("takePicFromPhoto: path-> {}", path);
        // Opens the review screen on the activity in front, which may not be this one.
        Router.Wucai.createUploadPhotoReviewStation()
                .setImagePath(path).start(AppUtils.currentActivity());
    }

    //按系统版本检查对应的存储/图片读取权限
    private boolean checkStoragePermission() {
        // Up to API 29 checks the storage permission, API 30 to 32 the read storage permission,
        // and API 33 or higher the read image permission. requestStoragePermission uses the same
        // split, so the matching callback group fires.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return checkPermissionStorage();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return checkPermissionReadStorage();
        } else {
            return checkPermissionReadImage();
        }
    }

    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            requestPermissionStorage();
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            requestPermissionReadStorage();
        } else {
            requestPermissionReadImage();
        }
    }

    /**
     * 首次上传先展示引导弹窗，之后直接选择照片
     * */
    public void uploadPhotoAction() {
        LogUtil.d("uploadPhotoAction 1");
        // The flag is stored only when the user presses ok in the guide, so the guide keeps
        // appearing until then; it cannot be closed by an outside touch or the back key, only
        // through its listener.
        boolean first = SPTools.getAppSP().getBoolean("first_upload_photo_guide");
        if (first) {
            LogUtil.d("uploadPhotoAction 2");
            //直接上传
            takeUploadPhoto();
        } else {
            LogUtil.d("uploadPhotoAction 3");
            new XPopup.Builder(AppUtils.currentActivity())
                    .hasStatusBarShadow(false)
                    .dismissOnTouchOutside(false)
                    .dismissOnBackPressed(false)
                    .asCustom(new UploadPhotoGuideDialog(AppUtils.currentActivity(), new UploadPhotoGuideDialog.UploadPhotoGuideListener() {
                        @Override
                        public void ok() {
                            SPTools.getAppSP().put("first_upload_photo_guide", true);
                            takeUploadPhoto();
                        }
                    }))
                    .show();
        }
    }

    @Override
    public void onPermissionAllowWithStorage() {
        // The only grant callback that also calls the base class; it opens the picker only for a
        // request made by takeUploadPhoto.
        super.onPermissionAllowWithStorage();
        if (isUploadPhotoRequestPermission) {
            isUploadPhotoRequestPermission = false;
            takePicFromPhoto();
        }
    }

    @Override
    public void onPermissionDeniedWithStorage() {
        // Denial callbacks for storage, read image and read storage all clear the pending request
        // and show the settings tips.
        isUploadPhotoRequestPermission = false;
        showPermissionTipsDialog();
    }

    @Override
    public void onPermissionDeniedAndNeverAskWithStorage() {
        isUploadPhotoRequestPermission = false;
        showPermissionTipsDialog();
    }

    @Override
    public void onPermissionAllowWithReadImage() {
        if (isUploadPhotoRequestPermission) {
            isUploadPhotoRequestPermission = false;
            takePicFromPhoto();
        }
    }

    @Override
    public void onPermissionDeniedWithReadImage() {
        isUploadPhotoRequestPermission = false;
        showPermissionTipsDialog();
    }

    @Override
    public void onPermissionDeniedAndNeverAskWithReadImage() {
        isUploadPhotoRequestPermission = false;
        showPermissionTipsDialog();
    }


    @Override
    public void onPermissionAllowWithReadStorage() {
        if (isUploadPhotoRequestPermission) {
            isUploadPhotoRequestPermission = false;
            takePicFromPhoto();
        }
    }

    @Override
    public void onPermissionDeniedWithReadStorage() {
        isUploadPhotoRequestPermission = false;
        showPermissionTipsDialog();
    }

    @Override
    public void onPermissionDeniedAndNeverAskWithReadStorage() {
        isUploadPhotoRequestPermission = false;
        showPermissionTipsDialog();
    }

    @Override
    public void onPublish(int visibleStatus, String imagePath, boolean gotoAntr) {
        // Closes other activities and open dialogs, then hands the picture to the friend fragment.
        // If that tab is current, it scrolls and uploads after 500 ms; otherwise the tab is
        // selected without vibration and the upload waits 500 ms for the switch, and runs only if
        // the current fragment is then the friend fragment.
        AppUtils.finishOtherActivities(this);
        EventBus.postMain(DialogDismissEvent.class).dialogDismiss();
        Fragment showFragment = getFragment(tabFragmentNames.get(mCurrentTabIndex));
        if (showFragment instanceof MyFriendFragment) {
            LogUtil.d("fromActivity showFragment");
            rbMyFriend.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MyFriendFragment) showFragment).scrollTop(true);
                    ((MyFriendFragment) showFragment).uploadTopicPhoto(visibleStatus, imagePath, gotoAntr);
                }
            }, 500);
        } else {
            LogUtil.d("fromActivity performClick");
            TrendsHelper.isPerformClick = true;
            rbMyFriend.performClick();
            rbMyFriend.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Fragment fragment = getFragment(tabFragmentNames.get(mCurrentTabIndex));
                    if (fragment instanceof MyFriendFragment) {
                        ((MyFriendFragment) fragment).scrollTop(true);
                        ((MyFriendFragment) fragment).uploadTopicPhoto(visibleStatus, imagePath, gotoAntr);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void doUploadPhoto() {
        // Starts the upload flow after a 400 ms delay.
        rbFamily.postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadPhotoAction();
            }
        }, 400);
    }

    @Override
    public void loadTreeInfo(boolean isShow) {
        // Enables or disables taps on all three tabs together.
        rbMyFriend.setClickable(isShow);
        rbExplore.setClickable(isShow);
        rbFamily.setClickable(isShow);
    }

    @Override
    public void controlTabStatus() {
        // Without a stored config nothing changes. isHideFriendTab controls the explore button and
        // isHideFindTab controls the family button; the friend button is never hidden here.
        TrendsConfigEntity config = TrendsHelper.getTrendsConfig();
        if (config == null) {
            return;
        }
        boolean isHideFriendTab = config.isHideFriendTab();
        boolean isHideFindTab = config.isHideFindTab();
        rbExplore.setVisibility(isHideFriendTab ? View.GONE : View.VISIBLE);
        rbFamily.setVisibility(isHideFindTab ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onUserVipOpened() {
        // Refreshes the ad information and the profile after VIP is opened.
        AdManager.getInstance().getAdsInfo(null);
        ProfileHelper.updateUserProfileForServer(profileRepository);
    }

    /**
     * Sample id from SoundPool.load, valid only after onCreate passed the login check.
     */
    private int load;
    private SoundPool soundPool;

    @Override
    public void updateContactsTabBadge(String group_id, long uid, int logic) {

    }

    @Override
    public void familyJoin() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onUpdateContactsInfo(long uid, String logoUrl) {

    }

    @Override
    public void suggestContactsFinish() {

    }
}
