/*
 * A fallback screen shown after notification permission is denied. It explains why notifications
 * matter and offers two buttons: open the system notification settings, or skip. onResume checks
 * the real permission state each time the screen comes into view, so when the user returns from
 * settings with notifications on, it creates the channels and leaves on its own. skipGuide, read
 * from the launching Intent, decides whether leaving goes straight home or through the after-guide
 * routing.
 */
package com.ixvirio.app.wucai.mixer.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.util.WCUtils;
import com.dorrotro.lib.utils.AppUtils;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;
import com.ixvirio.app.utils.extras.PermissionJumpManagement;

public class NotificationPermissionSettingActivity extends BaseCompatActivity {

    private View statusBar;
    private TextView tvPermissionTitle;
    private TextView tvPermissionDesc;
    private TextView tvRefusedOpen;
    private TextView tvOpen;
    /**
     * Read once in onCreate from the router Intent. true sends gotoHomePage directly to home.
     */
    private boolean skipGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_permission_setting);

        // Read before initView and bindListen, because gotoHomePage depends on it and can be
        // triggered from onResume.
        skipGuide = Router.Wucai.getNotificationPermissionSettingActivityStation(getIntent()).getSkipGuide();

        initView();
        bindListen();

        AppUtils.finishOtherActivities(NotificationPermissionSettingActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This also runs on the first display, so if notifications are already enabled the screen
        // navigates away right away.
        boolean areNotificationsEnabled = NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
        if (areNotificationsEnabled) {
            // 注册所有通道
            NotificationTools.createAllNotificationChannel();
            gotoHomePage();
        }
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        tvPermissionTitle = findViewById(R.id.tv_permission_title);
        tvPermissionDesc = findViewById(R.id.tv_permission_desc);
        tvRefusedOpen = findViewById(R.id.tv_refused_open);
        tvOpen = findViewById(R.id.tv_open);

        StatusBarUtil.setTransparentForImageViewInFragment(NotificationPermissionSettingActivity.this, statusBar);

        SpannableString spannableString = new SpannableString(
                "开启通知是及时收获果实的好方法" + "\n\n" +
                        "无猜不会向你发送垃圾信息。" +
                        "我们只会将关于果树成熟和与朋友互动的重要通知推送给你。");
        // Colors the characters at indexes 5 and 6, the same highlight used on the prompt screen.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#30D158")), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPermissionDesc.setText(spannableString);
    }

    private void bindListen() {
        tvRefusedOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHomePage();
            }
        });

        tvOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system settings page; the result is picked up by the check in
                // onResume, not by a callback.
                PermissionJumpManagement.gotoNotificationSetting(NotificationPermissionSettingActivity.this);
            }
        });
    }


    public void gotoHomePage() {
        if (skipGuide) {
            Router.Home.createHomeStation().start(this);
        } else {
            WCUtils.loginAfterGuideLogic(this, 2);
        }
    }

}
