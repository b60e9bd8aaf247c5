/*
 * Shows the partner's profile (avatar, nickname, email, user name and phone) read from the User
 * singleton. Two rows respond to taps: the avatar row opens a full image preview of the partner
 * avatar, and the password row opens the password settings route. onCreate picks a back mode from
 * where the page was opened, then wires the password row and binds the profile. refreshData binds
 * the same fields again so the page shows updated partner data.
 */
package com.ixvirio.app.classes.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.TitleBarActivity;
import com.ixvirio.app.model.User;
import com.ixvirio.app.utils.imageloader.ImageLoader;
import com.ixvirio.app.widget.ListItemViewEx;
import com.ixvirio.router.routes.SettingsRoutes;

/**
 * 对方设置页
 */

public class SettingTheOtherActivity extends TitleBarActivity {

    /**
     * Origin tag taken from the route station in onCreate; it is only compared, never shown.
     */
    private String source = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.source = routeStation.getFrom();
        // When opened from the home main fragment, the left button becomes a close icon and
        // backMode is 1. From anywhere else backMode is 2 and the default left button stays.
        if ("from_home_main_fragment".equals(source)) {
            super.titleBar.setLeftButton(R.drawable.title_bar_icon_close, 0);
            super.backMode = 1;
        } else {
            super.backMode = 2;
        }
        setupPasswordClick();
        bindLoverInfo();
    }

    /**
     * Runs from onCreate and again on every refreshData, so it looks the views up each time, and
     * setOnClickListener replaces the avatar listener rather than adding a second one.
     */
    private void bindLoverInfo() {
        ImageView avatarImageView = (ImageView) findViewById(R.id.imageView_headico);
        TextView nickNameTextView = (TextView) findViewById(R.id.textViewName);
        TextView emailTextView = (TextView) findViewById(R.id.textView_mail);
        TextView lovernameTextView = (TextView) findViewById(R.id.textView_id);
        TextView mobileTextView = (TextView) findViewById(R.id.textView_phone);
        ListItemViewEx avatarLayout = (ListItemViewEx) findViewById(R.id.layoutAvatar);

        ImageLoader.displayImage(avatarImageView, User.getInstance().getLoverAvatar());
        nickNameTextView.setText(User.getInstance().getLoverNickName());
        emailTextView.setText(User.getInstance().getLoverEmail());
        lovernameTextView.setText(User.getInstance().getLoverUserName());
        mobileTextView.setText(User.getInstance().getLoverPhoneNum());
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The avatar URL is read at click time rather than captured at bind time, so a tap
                // after a refresh previews the current avatar.
                openAvatarPage(User.getInstance().getLoverAvatar());
            }
        });
    }

    private void openAvatarPage(String url) {
        SettingsRoutes.imagePreview().setImageUrl(url).start(this);
    }

    @Override
    protected void refreshData() {
        // The superclass refresh runs first, then the partner fields are bound again from User.
        super.refreshData();
        bindLoverInfo();
    }

    public void setupPasswordClick() {
        View mLayout = findViewById(R.id.layoutPassword);
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SettingsRoutes.passwordSetting().start(SettingTheOtherActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.settings_theother;
    }

}
