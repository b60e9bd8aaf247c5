/*
 * Shows a title bar whose red dot, message badge and optional game entry follow red-dot state from
 * RedDotManager. Registration happens in onAttach, before any view exists, so the two callbacks
 * ignore updates until initTitleBar has set titleBar. onViewCreated then replays the current state
 * once. showGameEntry inflates the game stub lazily and adds or removes the type 9 listener as the
 * entry is shown or hidden. onDestroy undoes every registration.
 */
package com.ixvirio.app.singleton.home.view.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvirio.app.common.util.ActivityHelper;
import com.ixvirio.app.common.util.BadgeTextHelper;
import com.ixvirio.app.common.view.fragment.BaseFragment;
import com.ixvirio.app.common.view.widget.TitleBarView;
import com.ixvirio.app.event.ToggleDrawerEvent;
import com.ixvirio.app.singleton.home.R;
import com.ixvirio.app.singleton.home.view.activity.HomeActivity;
import com.ixvirio.redpoint.RedDot;
import com.ixvirio.redpoint.RedDotBinding;
import com.ixvirio.redpoint.RedDotCallback;
import com.ixvirio.redpoint.RedDotListener;
import com.ixvirio.redpoint.RedDotManager;

public class BadgeTitleBarFragment extends BaseFragment implements RedDotListener, RedDotCallback {


    /**
     * Set in initTitleBar. A null value tells both red-dot callbacks that no view exists yet, so
     * they drop the update.
     */
    protected TitleBarView titleBar;
    private ViewStub gameStub;
    /**
     * Null until showGameEntry first inflates gameStub. A non-null value means the game entry
     * exists in the current view hierarchy.
     */
    private View gameView;
    private ImageView gameIcon;
    private TextView msgBadge;
    private TextView gameBadge;
    /**
     * Combined binding over types 6 and 8. It is created in onAttach and released in onDestroy,
     * and its show flag drives the title bar's own red dot.
     */
    private RedDotBinding titleRedDot;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //监听消息数量
        titleRedDot = RedDotManager.createBinding(this, new int[]{6, 8});
        // Type 7 is listened to on its own because its count, not only a show flag, feeds
        // msgBadge.
        RedDotManager.addListener(this, 7);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adjustStatusBarPadding();
        initTitleBar(view);
        // Replays the current state. Updates that arrived before initTitleBar were dropped by the
        // titleBar null checks, so without these two calls the dot and badges would stay blank
        // until the next change.
        onBindingChanged(titleRedDot);
        onRedDotChanged(RedDotManager.getRedDot(7));
    }

    private void adjustStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View fragmentLayout = getView();
            if (fragmentLayout != null) {
                // On KitKat and later, this sets the top padding to the status bar height and
                // keeps the other three paddings. getView() is already non-null when called from
                // onViewCreated.
                fragmentLayout.setPadding(fragmentLayout.getPaddingLeft(), ActivityHelper.getStatusBarHeight(
                        getContext()), fragmentLayout.getPaddingRight(), fragmentLayout.getPaddingBottom());
            }
        }
    }

    private void initTitleBar(View contentView) {
        titleBar = (TitleBarView) contentView.findViewById(R.id.titleBar);
        if (titleBar == null) {
            // Any layout used with this fragment must contain R.id.titleBar; initialisation fails
            // fast otherwise.
            throw new RuntimeException("Not found TitlebarView");
        }
        gameStub = (ViewStub) titleBar.findViewById(R.id.view_stub_action_game_btn);
        if (gameView != null) {
            // The game entry from a previous view hierarchy is dropped, so showing it again
            // inflates the new stub and re-adds type 9.
            RedDotManager.removeListener(this, 9);
            gameView = null;
            gameIcon = null;
            gameBadge = null;
        }
        View msgView = titleBar.findViewById(R.id.action_btn_new_msg);
        // The message button is optional. When it is absent, msgBadge stays unset and type 7
        // updates are skipped.
        if (msgView != null) {
            titleBar.setRightLayoutPadding(0);
            msgBadge = (TextView) msgView.findViewById(R.id.tv_msg_badge);
            msgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.shizhefei.eventbus.EventBus.postMain(ToggleDrawerEvent.class).toggleDrawer(1);
                }
            });
        }
    }

    /**
     * Needs initTitleBar to have run first, because the stub is only inflated on the first show.
     * Calling show while the entry is already visible changes nothing, so the type 9 listener is
     * added once per show. Hiding removes the listener but keeps the inflated view for the next
     * show.
     */
    public void showGameEntry(boolean show) {
        if (show) {
            if (gameView == null) {
                gameView = gameStub.inflate();
                gameIcon = (ImageView) gameView.findViewById(R.id.iv_game_icon);
                gameBadge = (TextView) gameView.findViewById(R.id.tv_game_badge);
            }
            if (gameView.getVisibility() != View.VISIBLE) {
                titleBar.setRightButtonClickListener(null);
                gameView.setVisibility(View.VISIBLE);
                gameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isHomeActivity = getActivity() instanceof HomeActivity;
                    }
                });
                // addListener returns the current type 9 dot, which is applied at once so the game
                // badge is correct before any change arrives.
                onRedDotChanged(RedDotManager.addListener(this, 9));
            }
        } else {
            if (gameView != null) {
                gameView.setVisibility(View.GONE);
                RedDotManager.removeListener(this, 9);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registrations made in onAttach and showGameEntry. Type 9 is removed
        // unconditionally because the game entry may still be visible.
        RedDotManager.releaseBinding(titleRedDot);
        RedDotManager.removeListener(this, 7);
        RedDotManager.removeListener(this, 9);
    }

    @Override
    public void onRedDotChanged(RedDot dot) {
        if (titleBar != null) {
            // Type 7 writes the count into msgBadge through BadgeTextHelper. Type 9 only toggles
            // gameBadge from isShow. Other types reach this listener but are ignored.
            switch (dot.getType()) {
                case 7:
                    if (msgBadge != null) {
                        BadgeTextHelper.setBadgeNumber(msgBadge, dot.getCount());
                    }
                    break;
                case 9:
                    if (gameBadge != null) {
                        gameBadge.setVisibility(dot.isShow() ? View.VISIBLE : View.GONE);
                    }
                    break;
                default:
                    // do nothing
                    break;
            }
        }
    }

    @Override
    public void onBindingChanged(RedDotBinding binding) {
        if (titleBar != null) {
            if (binding.isShow()) {
                titleBar.showRedDot(View.VISIBLE);
            } else {
                titleBar.hideRedDot();
            }
        }
    }

}
