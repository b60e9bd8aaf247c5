/*
 * Hosts the home screen: a main fragment plus left and right drawers in a CustomDrawerLayout, and
 * it handles event-bus calls for slide matches, game-entry visibility and drawer toggling.
 * onCreate registers on the bus, reuses fragments by tag after recreation, sets up the drawers,
 * handles the launch intent and schedules an avatar check 300 ms later. The right drawer's
 * fragment is created on its first open, and each open drawer locks the other one closed. One
 * injected handler runs the delayed tasks, and onDestroy clears all of them and unregisters from
 * the bus.
 */
package com.ixvirio.app.singleton.home.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.data.database.friend.SlideMatchEvent;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.domain.model.contact.ContactModel;
import com.ixvirio.app.event.ShowGameEnterBtnEvent;
import com.ixvirio.app.event.ToggleDrawerEvent;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.internal.di.components.VoiceMatchComponent;
import com.ixvirio.app.singleton.home.presenter.AvatarPresenter;
import com.ixvirio.app.singleton.home.presenter.HomePresenter;
import com.ixvirio.app.singleton.home.view.dialog.UpdateCoverDialog;
import com.ixvirio.app.singleton.home.view.fragment.BadgeTitleBarFragment;
import com.ixvirio.app.singleton.home.view.fragment.HomeMainFragment;
import com.ixvirio.app.singleton.home.view.fragment.LeftDrawerFragment;
import com.ixvirio.app.singleton.home.view.fragment.RightDrawerFragment;
import com.ixvirio.app.singleton.home.view.widget.CustomDrawerLayout;
import com.ixvirio.app.utils.AvatarUtils;
import com.ixvirio.app.utils.extras.DensityUtils;
import com.ixvirio.app.utils.extras.NotificationHelper;
import com.ixvirio.app.utils.imageloader.ImageCacheHolder;
import com.ixvirio.app.utils.imageloader2.ImageLoader;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.router.Router;

import javax.inject.Inject;

/**
 * 首页Activity
 */
public class HomeActivity extends AutoInjectSingleBaseActivity
        implements SlideMatchEvent, ShowGameEnterBtnEvent, ToggleDrawerEvent {

    /**
     * Resumed and refreshed in onResume, refreshed again when the left drawer opens, destroyed in
     * onDestroy.
     */
    @Inject
    HomePresenter homePresenter;
    /**
     * Handed to UpdateCoverDialog and exposed through getHomeModel.
     */
    @Inject
    AvatarPresenter homeModel;
    /**
     * Shared by the delayed avatar check and the floating-window hide task; onDestroy removes
     * every callback on it.
     */
    @Inject
    Handler handler;

    private CustomDrawerLayout drawerLayout;
    private VoiceMatchComponent drawerMenu;

    /**
     * Set to false by disableRightDrawer so that closing the left drawer does not unlock the right
     * one again.
     */
    private boolean rightDrawerEnabled = true;
    /**
     * True while the right drawer is open; onResume clears notifications in that state.
     */
    private boolean rightDrawerOpened = false;

    /**
     * A ViewStub can be inflated only once, so its result is cached in pairFloatingView.
     */
    private ViewStub floatingWindowStub;
    View pairFloatingView;

    /**
     * Null until the right drawer first opens, unless it is found by tag after recreation.
     */
    RightDrawerFragment rightDrawerFragment;

    /**
     * The main content fragment; showGameEnterActionBtn forwards to it.
     */
    private Fragment currentFragment;

    public AvatarPresenter getHomeModel() {
        return homeModel;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.shizhefei.eventbus.EventBus.register((com.shizhefei.eventbus.IEvent) this);

        // After recreation the FragmentManager already holds these fragments, so they are found by
        // tag. This must run before initDrawer, which adds fragments only when currentFragment is
        // still null.
        if (savedInstanceState != null) {
            currentFragment = getSupportFragmentManager().findFragmentByTag(HomeMainFragment.TAG);
            rightDrawerFragment = (RightDrawerFragment) getSupportFragmentManager().findFragmentByTag(RightDrawerFragment.TAG);
        }

        initDrawer();
        floatingWindowStub = (ViewStub) findViewById(R.id.view_stub_floating_window);
        this.handleIntent(getIntent());

        handler.postDelayed(() -> checkAvatarStatus(), 300);
    }

    //头像状态为2时弹出更新封面对话框
    private void checkAvatarStatus() {
        if (!AvatarUtils.isEmpty(AccountManager.getAccount()) && AccountManager.getAccount().getPersonInfoEntity() != null
                && AccountManager.getAccount().getPersonInfoEntity().getAvatarStatus() == 2) {
            UpdateCoverDialog dialog = new UpdateCoverDialog();
            dialog.setPresenter(homeModel);
            FragmentManager fragmentManager = getSupportFragmentManager();
            String tag = dialog.getClass().getSimpleName();
            // Shows through VdsAgent when the dialog is a DialogFragment, otherwise directly.
            if (!(dialog instanceof DialogFragment)) {
                dialog.show(fragmentManager, tag);
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, tag);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Logger.info("hasFocus = {}", hasFocus);
        if (hasFocus) {
            HomeWindowFocusHelper.onWindowFocused(this);
        }

    }

    /**
     * VdsAgent is notified first; the intent is then handled so a relaunch with the "friend"
     * action opens the right drawer in the existing activity.
     */
    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        this.handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        homePresenter.resume();

        // If the right drawer was still open when the activity resumes, its notifications are
        // cleared again.
        if (rightDrawerOpened) {
            NotificationHelper.clearNotifications(getApplicationContext());
        }
        homePresenter.refresh();
    }

    /**
     * 处理Intent
     *
     * @param intent
     */
    private void handleIntent(Intent intent) {
        // The right drawer's fragment may not exist yet on its first open because the drawer
        // listener creates it, so no tab is selected in that case.
        if ("friend".equals(Router.MainRouter.createHomeStation(intent).getAction()) && drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.RIGHT);
            if (rightDrawerFragment != null) {
                rightDrawerFragment.selectTab(0);
            }
        }
        intent.putExtra("action", "");
    }

    public VoiceMatchComponent getDrawerMenu() {
        return drawerMenu;
    }

    private void initDrawer() {
        drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawer_layout);
        // The 0x26 alpha makes the scrim white at about 15% opacity.
        drawerLayout.setScrimColor(Color.parseColor("#26FFFFFF"));
        // On a fresh start, one transaction places the main and left drawer fragments; the right
        // drawer's fragment waits until that drawer opens.
        if (currentFragment == null) {
            currentFragment = new HomeMainFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_content_container, currentFragment, HomeMainFragment.TAG)
                    .replace(R.id.left_drawer_container, new LeftDrawerFragment(), LeftDrawerFragment.TAG)
                    .commit();
        }

        setupDrawerListener();
    }

    private void setupDrawerListener() {
        drawerLayout.addDrawerListener(new CustomDrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(final View drawerView) {
                super.onDrawerOpened(drawerView);
                // While the left drawer is open the right one is locked closed, and the presenter
                // is refreshed.
                if (drawerView.getId() == R.id.left_drawer_container) {
                    //开左侧抽屉
                    drawerLayout.lockDrawer(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

                    homePresenter.refresh();
                } else {
                    // commitAllowingStateLoss keeps this commit from throwing if the drawer
                    // finishes opening after the state has been saved.
                    if (rightDrawerFragment == null) {
                        rightDrawerFragment = new RightDrawerFragment();
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.right_drawer_container, rightDrawerFragment, RightDrawerFragment.TAG)
                                .commitAllowingStateLoss();
                        // The drawer's own background is removed only when the fragment is first
                        // created.
                        ViewCompat.setBackground(drawerView, null);
                    }
                    rightDrawerOpened = true;
                    drawerLayout.lockDrawer(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
                    NotificationHelper.clearNotifications(getApplicationContext());
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (drawerView.getId() == R.id.left_drawer_container) {
                    // The right drawer is unlocked again only if disableRightDrawer has not turned
                    // it off.
                    if (rightDrawerEnabled) {
                        drawerLayout.lockDrawer(DrawerLayout.LOCK_MODE_UNDEFINED, Gravity.RIGHT);
                    }
                } else {
                    rightDrawerOpened = false;
                    drawerLayout.lockDrawer(DrawerLayout.LOCK_MODE_UNDEFINED, Gravity.LEFT);
                }
            }
        });
    }


    /**
     * Shows a floating banner for a new match and hides it 3000 ms after the latest call.
     */
    @Override
    public void showPairFloatingWindow(@NonNull ContactModel contact) {
        // Returns quietly on null despite the @NonNull annotation.
        if (contact == null) {
            return;
        }

        if (pairFloatingView == null) {
            pairFloatingView = floatingWindowStub.inflate();
            pairFloatingView.findViewById(R.id.btn_close).setOnClickListener(v -> pairFloatingView.setVisibility(View.GONE));
        }
        // Set again on each call so a click opens the chat with the most recent contact.
        pairFloatingView.setOnClickListener(v -> {
            if (rightDrawerFragment != null) {
                rightDrawerFragment.openChat(contact);
            }
        });

        // A pending hide from an earlier match is cancelled so the new banner gets its full 3000
        // ms.
        handler.removeCallbacks(hideFloatingWindowTask);
        pairFloatingView.setVisibility(View.VISIBLE);
        SimpleDraweeView avatarView = (SimpleDraweeView) pairFloatingView.findViewById(R.id.iv_avatar);
        TextView contentView = (TextView) pairFloatingView.findViewById(R.id.tv_content);
        // The avatar is sized to 50 dp in pixels and drawn as a circle.
        ImageLoader.with(this).load(contact.getAvatar()).placeholder(R.color.single_image_placeholder_color).resize(DensityUtils.dip2px(this, 50)).circle(true).into(avatarView);
        contentView.setText(getString(R.string.format_pair_hint, contact.getNickname()));

        handler.postDelayed(hideFloatingWindowTask, 3000);
    }

    /**
     * It is posted only from showPairFloatingWindow after the stub is inflated, so
     * pairFloatingView is set when it runs.
     */
    private Runnable hideFloatingWindowTask = new Runnable() {
        @Override
        public void run() {
            pairFloatingView.setVisibility(View.GONE);
        }
    };

    @Override
    public void toggleDrawer(int gravity) {
        // 0 toggles the left drawer, 1 the right; any other value is ignored.
        if (gravity == 0) {
            toggleLeftDrawer();
        } else if (gravity == 1) {
            toggleRightDrawer();
        }
    }

    @Override
    public void disableRightDrawer() {
        rightDrawerEnabled = false;
        drawerLayout.lockDrawer(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    }

    public void setRightDrawerEnabled(boolean enabled) {
        if (enabled) {
            unlockDrawer();
        } else {
            disableRightDrawer();
        }
    }

    @Override
    public void unlockDrawer() {
        rightDrawerEnabled = true;
        // Without a gravity argument the lock mode applies to both drawers, so this also unlocks
        // the left one.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        homePresenter.destroy();
        // A null token removes every pending callback and message, including the avatar check and
        // the hide task.
        handler.removeCallbacksAndMessages(null);
        com.shizhefei.eventbus.EventBus.unregister(this);
    }

    private void toggleLeftDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    }

    private void toggleRightDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }


    /**
     * Starts at 0, so the first back press on the bare screen always shows the exit toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public void handleBackPressed() {
        // Back closes the left drawer, then the right, then needs a second press within 2000 ms.
        // Example: a press at 10000 ms shows the toast; a press at 11500 ms is only 1500 ms later,
        // so the app leaves; a press at 13000 ms instead would toast again.
        if (drawerLayout.isDrawerVisible(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else if (drawerLayout.isDrawerVisible(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast toast = Toast.makeText(this, getString(R.string.exit_app_toast), Toast.LENGTH_SHORT);
            // Toast.makeText returns a Toast, so the VdsAgent branch is the one taken.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Three image caches are cleared, then the whole task moves to the background and the
            // activity is kept rather than finished.
            ImageCacheHolder.clear();
            com.ixvirio.app.utils.imageloader.ImageLoader.clearCache();
            ImageLoader.getInstance().clearMemoryCache();
            moveTaskToBack(true);
        }
    }

    /**
     * No title bar is set up for this screen.
     */
    @Override
    public void initTitleBar() {

    }

    @Override
    public void showGameEnterActionBtn(boolean show) {
        // Only forwarded when the main fragment is a BadgeTitleBarFragment.
        if (currentFragment != null && currentFragment instanceof BadgeTitleBarFragment) {
            ((BadgeTitleBarFragment) currentFragment).showGameEntry(show);
        }
    }
}
