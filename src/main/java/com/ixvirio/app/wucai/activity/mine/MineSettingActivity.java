/*
 * Builds the settings home screen: a profile header, three option lists, a logout button and the
 * app version line. Options come from the server and are kept in static WCHelper fields for five
 * minutes. Each option is sorted into the account, setting or about list by its opt_type. A tap is
 * dispatched by the option's module string to cache clearing, notice settings, sharing, store
 * rating or a router URI. The activity registers with EventBus for its lifetime and implements
 * ClearCacheResultEvent and ProfileUpdateEvent, whose callbacks hide the clearing spinner and
 * refresh the header.
 */
package com.ixvirio.app.wucai.activity.mine;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.account.AccountManager;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.app.dialog.ConfirmDialog;
import com.dorrotro.common.event.CacheEvent;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.glide.GlideApp;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.share.SystemShareUtils;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsLoadDialog;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.presentation.home.view.widget.ShapedImageView;
import com.ixvirio.app.utils.extras.PermissionJumpManagement;
import com.ixvirio.app.wucai.adapter.MineSettingOptionAdapter;
import com.ixvirio.app.wucai.dialog.ClearCacheDialog;
import com.ixvirio.app.wucai.dialog.CommonDecoration;
import com.ixvirio.app.wucai.event.ClearCacheResultEvent;
import com.ixvirio.app.wucai.event.ProfileUpdateEvent;
import com.ixvirio.app.wucai.repository.MixerRepository;
import com.ixvirio.app.wucai.repository.api.MixerApi;
import com.ixvirio.app.wucai.repository.datasource.MixerRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.mixer.OtherNoticeSettingEntity;
import com.ixvirio.app.wucai.repository.entity.profile.MineSettingOptionEntity;
import com.ixvirio.app.wucai.repository.entity.profile.UserProfileEntity;
import com.ixvirio.app.wucai.utils.ContactsHelper;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.WCHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置主页
 */
public class MineSettingActivity extends BaseCompatActivity implements ClearCacheResultEvent, ProfileUpdateEvent {

    private View statusBar;
    private ConstraintLayout clTop;
    private ImageView ivBack;
    private ConstraintLayout clProfile;
    private ShapedImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvUsername;
    private TextView tvAccount;
    private RecyclerView rvAccount;
    private TextView tvSetting;
    private RecyclerView rvSetting;
    private TextView tvAbout;
    private RecyclerView rvAbout;
    private FrameLayout flLogout;
    private TextView tvVersion;

    /**
     * Each adapter holds the list declared beside it, so updateData only has to fill the list and
     * then call notifyDataSetChanged.
     */
    private MineSettingOptionAdapter accountAdapter;
    private List<MineSettingOptionEntity.Option> accountOptions;
    private MineSettingOptionAdapter settingAdapter;
    private List<MineSettingOptionEntity.Option> settingOptions;
    private MineSettingOptionAdapter aboutAdapter;
    private List<MineSettingOptionEntity.Option> aboutOptions;

    private MixerRepository mixerRepository;
    /**
     * Spinner shown while caches are cleared; it is kept in this field so a repeated request can
     * see it is already showing, and so clearSuccess can dismiss it.
     */
    private BasePopupView clearCacheLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_setting);
        // initView must run before initData: initData refreshes the profile views, and updateData
        // adds into the option lists, and both are created in initView.
        initView();
        initData();
        bindListen();
        // Stays registered for the activity's lifetime and is unregistered in onDestroy.
        EventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored profile each time the screen comes back, so changes saved while
        // another screen was on top appear when the user returns.
        updateProfileView();
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        clTop = findViewById(R.id.cl_top);
        ivBack = findViewById(R.id.iv_back);
        clProfile = findViewById(R.id.cl_profile);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        tvUsername = findViewById(R.id.tv_username);
        tvAccount = findViewById(R.id.tv_account);
        rvAccount = findViewById(R.id.rv_account);
        tvSetting = findViewById(R.id.tv_setting);
        rvSetting = findViewById(R.id.rv_setting);
        tvAbout = findViewById(R.id.tv_about);
        rvAbout = findViewById(R.id.rv_about);
        flLogout = findViewById(R.id.fl_logout);
        tvVersion = findViewById(R.id.tv_version);
        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
        tvVersion.setText("Version " + AppUtils.getAppVersionName());
        initOptionRecyclerView();
    }

    private void initData() {
        updateProfileView();
        mixerRepository = new MixerRepository(new MixerRemoteDataSource(new MixerApi()));
        // Reuses the shared copy when it has at least one option and was fetched within 5 * 60 *
        // 1000 = 300000 ms. For example, a copy synced 200000 ms ago is reused, while one synced
        // 400000 ms ago is fetched again.
        if (WCHelper.settingOptionEntity != null &&
                WCHelper.settingOptionEntity.getOptions() != null &&
                WCHelper.settingOptionEntity.getOptions().size() > 0 &&
                System.currentTimeMillis() - WCHelper.syncMineSettingOptionTs <= 5 * 60 * 1000
        ) {
            updateData(WCHelper.settingOptionEntity);
            return;
        }
        mixerRepository.getMineSettingOptions(new DefaultSubscriber<MineSettingOptionEntity>() {
            @Override
            public void onNext(MineSettingOptionEntity entity) {
                super.onNext(entity);
                // Stores the response and its timestamp in static WCHelper fields, so reopening
                // this screen within five minutes skips the request.
                WCHelper.settingOptionEntity = entity;
                WCHelper.syncMineSettingOptionTs = System.currentTimeMillis();
                updateData(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure no options are added and the error goes to the shared request-error
                // handler.
                WCHelper.commonRequestErr(MineSettingActivity.this, true, 0, e);
            }
        });
    }

    private void updateData(MineSettingOptionEntity entity) {
        // A null or empty response leaves the lists and section titles untouched.
        if (entity == null || entity.getOptions() == null || entity.getOptions().size() <= 0) {
            return;
        }
        for (int i = 0; i < entity.getOptions().size(); i++) {
            // Store-rating options are dropped when
            // PermissionJumpManagement.checkPhoneIsAllowModel returns false; getModule must be
            // non-null here because contains is called on it.
            if (entity.getOptions().get(i).getModule().contains("wucai.app.score") &&
                    !PermissionJumpManagement.checkPhoneIsAllowModel()
            ) {
                continue;
            }
            // opt_type 1, 2 and 3 select the account, setting and about lists; an option with any
            // other value is dropped.
            if (entity.getOptions().get(i).getOpt_type() == 1) {
                accountOptions.add(entity.getOptions().get(i));
            } else if (entity.getOptions().get(i).getOpt_type() == 2) {
                settingOptions.add(entity.getOptions().get(i));
            } else if (entity.getOptions().get(i).getOpt_type() == 3) {
                aboutOptions.add(entity.getOptions().get(i));
            }
        }
        // A section title is shown only when its list received at least one option.
        tvAccount.setVisibility(accountOptions.size() > 0 ? View.VISIBLE : View.GONE);
        tvSetting.setVisibility(settingOptions.size() > 0 ? View.VISIBLE : View.GONE);
        tvAbout.setVisibility(aboutOptions.size() > 0 ? View.VISIBLE : View.GONE);
        accountAdapter.notifyDataSetChanged();
        settingAdapter.notifyDataSetChanged();
        aboutAdapter.notifyDataSetChanged();
    }

    private void updateProfileView() {
        // With no stored profile, the header keeps whatever it showed before.
        UserProfileEntity entity = ProfileHelper.getUserProfile();
        if (entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(entity.getAvatar())) {
            // Glide falls back to the default avatar if the URL fails to load; an empty URL skips
            // loading and sets the default directly.
            GlideApp.with(this)
                    .load(entity.getAvatar())
                    .error(R.drawable.ic_avatar_default)
                    .into(ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.ic_avatar_default);
        }
        // The nickname is written only when the basic block exists, but the username line is set
        // every time.
        if (entity.getBasic() != null) {
            tvNickname.setText(entity.getBasic().getNickname());
        }
        tvUsername.setText("无猜号：" + entity.getUsername());
    }

    private void bindListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createMineProfileActivityStation().start(MineSettingActivity.this);
            }
        });
        flLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    private void initOptionRecyclerView() {
        //创建列表
        accountOptions = new ArrayList<>();
        // All three sections are wired the same way: each list is handed to its adapter, and the
        // click listener reads the item at the tapped position from that same list.
        accountAdapter = new MineSettingOptionAdapter(this, accountOptions);
        accountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                onOptionClick(accountOptions.get(position));
            }
        });
        //设置分隔线
        rvAccount.addItemDecoration(new CommonDecoration("#242424", 0.5f));
        //设置布局
        rvAccount.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //设置适配器
        rvAccount.setAdapter(accountAdapter);


        //创建列表
        settingOptions = new ArrayList<>();
        settingAdapter = new MineSettingOptionAdapter(this, settingOptions);
        settingAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                onOptionClick(settingOptions.get(position));
            }
        });
        //设置分隔线
        rvSetting.addItemDecoration(new CommonDecoration("#242424", 0.5f));
        //设置布局
        rvSetting.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //设置适配器
        rvSetting.setAdapter(settingAdapter);


        //创建列表
        aboutOptions = new ArrayList<>();
        aboutAdapter = new MineSettingOptionAdapter(this, aboutOptions);
        aboutAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                onOptionClick(aboutOptions.get(position));
            }
        });
        //设置分隔线
        rvAbout.addItemDecoration(new CommonDecoration("#242424", 0.5f));
        //设置布局
        rvAbout.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        //设置适配器
        rvAbout.setAdapter(aboutAdapter);
    }


    /**
     * 处理点击事件
     */
    private void onOptionClick(MineSettingOptionEntity.Option option) {
        // Dispatches on the module string. A switch on a null String throws NullPointerException,
        // so module must be set. Any module without its own case falls to the default, which opens
        // jump_url through the Router.
        switch (option.getModule()) {
            case "wucai.clear.cache":
                showClearCacheDialog();
                break;
            case "wucai.notice":
                gotoOtherNotice();
                break;
            case "wucai.share":
                // The invite text is read from ContactsHelper.inviteStatusEntity after this call;
                // while that field is null, the tap shares nothing.
                ContactsHelper.getInviteStatusEntity();
                if (ContactsHelper.inviteStatusEntity != null) {
                    SystemShareUtils.ShareText(ContactsHelper.inviteStatusEntity.getInvite_title() + "\n" + ContactsHelper.inviteStatusEntity.getInvite_url());
                }
                break;
            case "wucai.app.score":
                gotoAppstoreScore();
                break;
            default:
                try {
                    // Any exception from building or starting the route is printed and swallowed,
                    // so an unusable jump_url leaves the user on this screen.
                    Router.createStationWithUri(option.getJump_url()).start(this);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
        }
    }

    //从设置中进实际是走通用的消息管理--》其它通知
    private void gotoOtherNotice() {
        // Fetches the notice settings first and stores them in WCHelper.noticeSettingEntity before
        // opening the notification screen; on error the screen is not opened.
        mixerRepository.getNoticeSetting(new DefaultSubscriber<OtherNoticeSettingEntity>() {
            @Override
            public void onNext(OtherNoticeSettingEntity response) {
                super.onNext(response);
                WCHelper.noticeSettingEntity = response;
                Router.Wucai.createOtherNotificationActivityStation().start(MineSettingActivity.this);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    private void gotoAppstoreScore() {
        String packageName = getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // Tries a market: URI for an installed store app first. If no activity handles it,
            // ActivityNotFoundException triggers the web store URL for the same package name.
            intent.setData(Uri.parse("market://details?id=" + packageName));
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            try {
                intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                startActivity(intent);
            } catch (Exception e) {
                // If the web URL has no handler either, the error is only printed.
                e.printStackTrace();
            }
        }
    }

    private void showClearCacheDialog() {
        // Clearing starts only from the dialog's clear callback.
        ClearCacheDialog dialog = new ClearCacheDialog(this, new ClearCacheDialog.ClearCacheDialogListener() {
            @Override
            public void clear() {
                clearCache();
            }
        });
        new XPopup.Builder(this)
                .hasStatusBarShadow(false)
                .asCustom(dialog)
                .show();
    }

    private void clearCache() {
        // The spinner is shown first and hidden later by clearSuccess. Memory caches are cleared
        // through CacheEvent on the main thread, and disk caches asynchronously.
        showClearCacheLoading();
        EventBus.postMain(CacheEvent.class).onClearMemory(this);
        EventBus.postAsync(CacheEvent.class).onClearDisk(this);
    }

    private void showLogoutDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitle("确定要退出登录吗？");
        dialog.setConfirmText("退出登录");
        dialog.setConfirmTextColor(Color.parseColor("#F95151"));
        dialog.setCancelText("取消");
        dialog.hasCancelButton();
        dialog.setCancelTextColor(Color.parseColor("#7D90A9"));
        dialog.setClickListener(new ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                dialog.dismiss();
                // Confirming dismisses the dialog, logs out through AccountManager and then opens
                // the welcome screen.
                AccountManager.logout();
                Router.Home.createWelcomeStation().start(MineSettingActivity.this);
            }
        });
        dialog.show();
    }

    public void showClearCacheLoading() {
        // Returns early while a spinner is already showing, so repeated requests do not stack
        // popups.
        if (clearCacheLoading != null && clearCacheLoading.isShow()) {
            return;
        }
        // Back presses, outside touches and dragging are all disabled, so only
        // hideClearCacheLoading closes this popup.
        clearCacheLoading = new XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).hasShadowBg(true).hasStatusBarShadow(false).enableDrag(false).asCustom(new TipsLoadDialog(this, "清理中..."));
        clearCacheLoading.show();
    }

    public void hideClearCacheLoading() {
        // Does nothing if no spinner was ever created.
        if (clearCacheLoading != null) {
            clearCacheLoading.dismiss();
        }
    }

    @Override
    public void clearSuccess() {
        // Hides the spinner raised by clearCache and confirms the result with a toast.
        hideClearCacheLoading();
        TipsToastTools.showOKToastShort(this, "清理完毕");
    }

    @Override
    public void userProfileUpdate() {
        updateProfileView();
    }

}
