/*
 * Shows the signed-in user's own page: a profile header, a 14-day recall grid, a family activity
 * icon and a VIP entry, and opens the profile, settings, recall and VIP screens from it. onCreate
 * builds the views, then the data, then the click handlers, and only then registers for events, so
 * profile, recall-delete and VIP events always find the views and adapter in place. Profile data
 * comes from ProfileHelper, and recall and activity data arrive through the RecallView callbacks
 * from RecallPresenter. VIP and setting data come from MixerRepository. Recall entries and setting
 * options are written into static fields on WCHelper, which outlive this screen.
 */
package com.ixvirio.app.wucai.activity.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.event.VipEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.SizeUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.wucai.adapter.GvRecallAdapter;
import com.ixvirio.app.wucai.chat.utils.WCTimeUtils;
import com.ixvirio.app.wucai.event.ProfileUpdateEvent;
import com.ixvirio.app.wucai.event.RecallDeleteEvent;
import com.ixvirio.app.wucai.presenter.RecallPresenter;
import com.ixvirio.app.wucai.repository.MixerRepository;
import com.ixvirio.app.wucai.repository.ProfileRepository;
import com.ixvirio.app.wucai.repository.api.MixerApi;
import com.ixvirio.app.wucai.repository.api.ProfileApi;
import com.ixvirio.app.wucai.repository.datasource.MixerRemoteDataSource;
import com.ixvirio.app.wucai.repository.datasource.ProfileRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.family.FamilyActivityEntity;
import com.ixvirio.app.wucai.repository.entity.profile.MineSettingOptionEntity;
import com.ixvirio.app.wucai.repository.entity.profile.UserProfileEntity;
import com.ixvirio.app.wucai.repository.entity.profile.VipSimpleDetailEntity;
import com.ixvirio.app.wucai.repository.entity.recall.DayEntity;
import com.ixvirio.app.wucai.repository.entity.recall.RecallEntity;
import com.ixvirio.app.wucai.repository.entity.recall.RecallListEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.RecallView;
import com.ixvirio.app.wucai.view.widget.ShareView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MineActivity extends BaseCompatActivity implements RecallView, ProfileUpdateEvent,
        RecallDeleteEvent, VipEvent {

    private View statusBar;
    private View view_empty;
    private View view_mask;

    private ConstraintLayout clTop;
    private ImageView ivBack;
    private ImageView ivTopMore;

    private ConstraintLayout clProfile;
    private ShapedImageView ivFamilyActivity;//活动icon
    private ImageView ivAvatar;
    private TextView tvNoSetAvatar;
    private TextView tvNickname;
    private TextView tvUsername;
    private TextView tvSign;
    private GridView gvRecall;
    private TextView tvSeeRecall;
    private ShareView shareView;
    private RelativeLayout rlVipEntrance;
    private ImageView ivVipIcon;
    private TextView tvVipStatus;
    private ImageView icVipOptionArrow;

    private GvRecallAdapter recallAdapter;


    private RecallPresenter recallPresenter;

    private MixerRepository mixerRepository;
    /**
     * Last VIP summary received. It is null until the first response and after a null response,
     * and the VIP entry click does nothing while it is null.
     */
    private VipSimpleDetailEntity vipSimpleDetailEntity;
    private ProfileRepository profileRepository;
    /**
     * Registration time taken from the cached profile and handed to the recall adapter. It stays 0
     * if no profile is cached.
     */
    private long register_ts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slide-in when the screen opens; finish() plays the matching slide-out.
        overridePendingTransition(R.anim.activity_push_left_in, 0);
        setContentView(R.layout.activity_mine);

        initView();
        initData();
        bindListen();

        EventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_push_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first, after initData has created both
        // repositories that these calls use.
        ProfileHelper.updateUserProfileForServer(profileRepository);
        getVipSimpleDetails();
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        view_empty = findViewById(R.id.view_empty);
        view_mask = findViewById(R.id.view_mask);

        clTop = findViewById(R.id.cl_top);
        ivBack = findViewById(R.id.iv_back);
        ivTopMore = findViewById(R.id.iv_top_more);

        clProfile = findViewById(R.id.cl_profile);
        ivFamilyActivity = findViewById(R.id.iv_familyActivity);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNoSetAvatar = findViewById(R.id.tv_no_set_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvUsername = findViewById(R.id.tv_username);
        tvSign = findViewById(R.id.tv_sign);
        gvRecall = findViewById(R.id.gv_recall);
        tvSeeRecall = findViewById(R.id.tv_seeRecall);
        shareView = findViewById(R.id.shareView);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);

        // Sizes the spacer and the mask to sit under the status bar plus a fixed bar height. For
        // example, a 72 px status bar on a 3x-density screen gives 72 + 156 = 228 px for the
        // spacer and 72 + 132 = 204 px for the mask.
        ViewGroup.LayoutParams layoutParams = view_empty.getLayoutParams();
        layoutParams.height = statusBarHeight + SizeUtils.dp2px(52);
        view_empty.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = view_mask.getLayoutParams();
        layoutParams1.height = statusBarHeight + SizeUtils.dp2px(44);
        view_mask.setLayoutParams(layoutParams1);

        rlVipEntrance = findViewById(R.id.rl_vip_entrance);
        ivVipIcon = findViewById(R.id.iv_vip_icon);
        tvVipStatus = findViewById(R.id.tv_vip_status);
        icVipOptionArrow = findViewById(R.id.ic_vip_option_arrow);
    }

    private void initData() {
        // Must run before the adapter is built, because it sets register_ts, which the adapter
        // receives below and again on each profile update.
        updateProfileView();

        recallPresenter = new RecallPresenter();
        recallPresenter.setView(this);

        recallPresenter.getRecentRecall();
        recallPresenter.getBanner();

        // Fourteen days ending today, oldest first, each carrying the timestamp parsed back from
        // its date string.
        List<DayEntity> recentDate = getRecentDate(14);
        recallAdapter = new GvRecallAdapter(this, recentDate);
        recallAdapter.setRegister_ts(register_ts);
        gvRecall.setAdapter(recallAdapter);

        mixerRepository = new MixerRepository(new MixerRemoteDataSource(new MixerApi()));
        profileRepository = new ProfileRepository(new ProfileRemoteDataSource(new ProfileApi()));

        getSettingOptionData();
    }

    private void updateProfileView() {
        // With no cached profile, the whole header keeps its current content and register_ts is
        // not touched.
        UserProfileEntity userProfile = ProfileHelper.getUserProfile();
        if (userProfile == null) {
            return;
        }

        register_ts = userProfile.getRegister_ts();

        // With an avatar URL, the image is circle-cropped and falls back to the default icon if
        // loading fails. Without one, the default icon is shown together with the not-set label.
        if (!TextUtils.isEmpty(userProfile.getAvatar())) {
            GlideApp.with(this).load(userProfile.getAvatar()).error(R.drawable.ic_avatar_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvatar);
            tvNoSetAvatar.setVisibility(View.GONE);
        } else {
            GlideApp.with(this).load(R.drawable.ic_avatar_default).
                    apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ivAvatar);
            tvNoSetAvatar.setVisibility(View.VISIBLE);
        }

        // Nickname and sign are left unchanged when the basic block is missing.
        if (userProfile.getBasic() != null) {
            tvNickname.setText(userProfile.getBasic().getNickname());
            tvSign.setText(userProfile.getBasic().getSign());
        }


        tvUsername.setText(userProfile.getUsername());

        shareView.setData();
        // This is null on the first call from initData, because the adapter is built afterwards.
        // Later calls from profile events push the new register_ts and redraw the grid.
        if (recallAdapter != null) {
            recallAdapter.setRegister_ts(register_ts);
            recallAdapter.notifyDataSetChanged();
        }

        //设置vip标签
        if (userProfile.isVip()) {
            // setCompoundDrawables draws with the bounds already set on the drawable, so a 15 dp
            // square is set first. The else branch removes the tag when the user is no longer VIP.
            Drawable iconVip = getResources().getDrawable(R.drawable.ic_vip_tag);
            iconVip.setBounds(0, 0, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
            tvNickname.setCompoundDrawables(null, null, iconVip, null);
        } else {
            tvNickname.setCompoundDrawables(null, null, null, null);
        }

    }

    private void bindListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Avatar, nickname, username and sign all open the same profile screen.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createMineProfileActivityStation().start(MineActivity.this);
            }
        });

        tvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createMineProfileActivityStation().start(MineActivity.this);
            }
        });

        tvUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createMineProfileActivityStation().start(MineActivity.this);
            }
        });

        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createMineProfileActivityStation().start(MineActivity.this);
            }
        });

        ivTopMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createMineSettingActivityStation().start(MineActivity.this);
            }
        });

        tvSeeRecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createRecallActivityStation().start(MineActivity.this);
            }
        });

        rlVipEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a VIP summary with a non-empty jump URL has arrived.
                if (vipSimpleDetailEntity != null && !TextUtils.isEmpty(vipSimpleDetailEntity.getJumpUrl())) {
                    WCHelper.jumpTo(vipSimpleDetailEntity.getJumpUrl());
                }
            }
        });
    }


    /**
     * Requested on each onResume and on each VIP-opened event. On error only the base subscriber
     * handles it, so the entry keeps its last visibility, text and stored summary.
     */
    private void getVipSimpleDetails() {
        mixerRepository.getVipSimpleDetails(new DefaultSubscriber<VipSimpleDetailEntity>() {
            @Override
            public void onNext(VipSimpleDetailEntity vipSimpleDetailEntity_) {
                super.onNext(vipSimpleDetailEntity_);
                vipSimpleDetailEntity = vipSimpleDetailEntity_;
                // A null result hides the entry. A later non-null result shows it again.
                if (vipSimpleDetailEntity == null) {
                    rlVipEntrance.setVisibility(View.GONE);
                    return;
                }
                rlVipEntrance.setVisibility(View.VISIBLE);
                tvVipStatus.setText(vipSimpleDetailEntity.getStatusText());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Copies each recall into the shared WCHelper.dataMap keyed by its zero_ts, so a later entry
     * with the same key replaces the earlier one, then redraws the grid. A null result or null
     * list leaves the map untouched.
     */
    @Override
    public void showRecentRecall(RecallListEntity dataEntity) {
        LogUtil.d("showRecentRecall recallListEntity:{}", AppTools.getGson().toJson(dataEntity));

        if (dataEntity == null) {
            return;
        }
        List<RecallEntity> list = dataEntity.getList();
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            WCHelper.dataMap.put(list.get(i).getZero_ts(), list.get(i));
        }
        recallAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadRecallList(RecallListEntity dataEntity, int refreshType) {

    }

    @Override
    public void showFamilyActivity(final FamilyActivityEntity entity) {

        // Only the first activity is used. The icon stays hidden when the list is missing or
        // empty, or when the first icon is missing or its URL is empty.
        if (entity == null || entity.getList() == null || entity.getList().size() <= 0
                || entity.getList().get(0).getIcon_url() == null
                || TextUtils.isEmpty(entity.getList().get(0).getIcon_url().getUrl())) {
            ivFamilyActivity.setVisibility(View.GONE);
            return;
        }

        ivFamilyActivity.setVisibility(View.VISIBLE);
        final FamilyActivityEntity.ActivityInfo activityInfo = entity.getList().get(0);
        GlideApp.with(this).load(activityInfo.getIcon_url().getUrl()).into(ivFamilyActivity);
        // Replaces any earlier listener. Errors from building or starting the route from the jump
        // URI are printed instead of crashing the screen.
        ivFamilyActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Router.createStationWithUri(activityInfo.getJump()).start(MineActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showDeleteRecallSuc() {
    }

    /**
     * Steps back one day at a time in seconds, counted in long: i = 0 gives the current time, i =
     * 1 the time 86400 seconds earlier, and so on. Each entry holds the day of month, the
     * yyyy-MM-dd string and the timestamp parsed back from that string. The list is built newest
     * first and then reversed, so with day = 3 it ends up as two days ago, yesterday, today. A day
     * of 0 or less gives an empty list.
     */
    public List<DayEntity> getRecentDate(int day) {
        List<DayEntity> dayEntityList = new ArrayList<>();

        long currentTime = System.currentTimeMillis() / 1000;

        for (int i = 0; i < day; i++) {
            long deTime = currentTime - i * 24L * 60 * 60;
            String formatTime = WCTimeUtils.getFormatTime(deTime, "yyyy-MM-dd");
            String formatTime1 = WCTimeUtils.getFormatTime(deTime, "d");
            long zero_ts = WCTimeUtils.dateStr2Timestamp(formatTime);
            DayEntity dayEntity = new DayEntity(formatTime1, formatTime, zero_ts);
            LogUtil.d("dayEntity:{}", dayEntity.toString());
            dayEntityList.add(dayEntity);
        }
        Collections.reverse(dayEntityList);

        return dayEntityList;
    }


    private void getSettingOptionData() {
        // Skips the request when the shared timestamp shows a successful sync within the last 60
        // seconds. For example, with a sync at 10000 ms, a check at 55000 ms is skipped and one at
        // 71000 ms goes ahead. The timestamp is only set on success, so a failed request is tried
        // again the next time this screen is created.
        if ((System.currentTimeMillis() - WCHelper.syncMineSettingOptionTs) <= 60 * 1000) {
            return;
        }

        //获取设置选项配置数据
        mixerRepository.getMineSettingOptions(new DefaultSubscriber<MineSettingOptionEntity>() {
            @Override
            public void onNext(MineSettingOptionEntity settingOptionEntity) {
                super.onNext(settingOptionEntity);

                // Stored in static WCHelper fields, which are shared with code outside this screen
                // and kept after it closes.
                WCHelper.settingOptionEntity = settingOptionEntity;
                WCHelper.syncMineSettingOptionTs = System.currentTimeMillis();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void userProfileUpdate() {
        updateProfileView();
    }

    /**
     * Setting the same adapter again makes the GridView drop and rebuild every cell, which redraws
     * the grid after a recall is removed.
     */
    @Override
    public void recallDelete() {
        //重新设置adapter
        gvRecall.setAdapter(recallAdapter);
    }

    /**
     * Reloads the VIP summary so the entry text follows the new status.
     */
    @Override
    public void onUserVipOpened() {
        getVipSimpleDetails();
    }
}
