/*
 * A notification-permission prompt. On creation it shows a short description, hides both buttons,
 * and at once opens a request dialog that cannot be dismissed. If the user picks allow, the
 * request goes to the base class; picking deny replaces the dialog with a full explanation and two
 * buttons, one that retries and one that goes home. The base class reports the outcome through the
 * three onPermission overrides. Each override records that the prompt was handled; an allowed
 * request creates notification channels and goes home, while a denied one opens the settings
 * screen.
 */
package com.ixvirio.app.wucai.mixer.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.util.WCUtils;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.mixer.dialog.NotificationPermissionRequestDialog;

/**
 * 申请通知权限界面
 */
public class NotificationPermissionActivity extends BaseCompatActivity {

    private View statusBar;
    private TextView tvPermissionTitle;
    private TextView tvPermissionDesc;
    private TextView tvRefusedOpen;
    private TextView tvOpen;
    private BasePopupView requestPopupView;
    /**
     * Created in bindListen and passed to the dialog in showRequestDialog, so bindListen has to
     * run before requestViewInit or the dialog would receive null.
     */
    private NotificationPermissionRequestDialog.RequestPermissionDialogListener dialogListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_permission);
        initView();
        bindListen();
        requestViewInit();

        // Asks AppUtils to finish other activities so that this screen is left on its own.
        AppUtils.finishOtherActivities(NotificationPermissionActivity.class);
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        tvPermissionTitle = findViewById(R.id.tv_permission_title);
        tvPermissionDesc = findViewById(R.id.tv_permission_desc);
        tvRefusedOpen = findViewById(R.id.tv_refused_open);
        tvOpen = findViewById(R.id.tv_open);

        StatusBarUtil.setTransparentForImageViewInFragment(NotificationPermissionActivity.this, statusBar);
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
                requestPermissionNotification();
            }
        });

        dialogListener = new NotificationPermissionRequestDialog.RequestPermissionDialogListener() {
            @Override
            public void deny() {
                // The dialog ignores back and outside touches, so it must be dismissed here before
                // the explanation shows.
                if (requestPopupView != null) requestPopupView.dismiss();
                showDescAndAction();
            }

            @Override
            public void allow() {
                // Allow does not dismiss the dialog here; the permission outcome callbacks below
                // navigate away.
                requestPermissionNotification();
            }
        };
    }

    private void showDescAndAction() {

        // Changes the screen from the short prompt to the full explanation with a larger title.
        tvPermissionTitle.setTextSize(28);
        tvPermissionTitle.setText("果树何时成熟？");

        SpannableString spannableString = new SpannableString(
                "开启通知是及时收获果实的好方法" + "\n\n" +
                        "无猜不会向你发送垃圾信息。" +
                        "我们只会将关于果树成熟和与朋友互动的重要通知推送给你。");
        // Span bounds 5 to 7 are exclusive at the end, so they color the characters at indexes 5
        // and 6 of the first sentence. Editing text before them shifts which characters turn
        // green.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#30D158")), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPermissionDesc.setText(spannableString);

        tvRefusedOpen.setVisibility(View.VISIBLE);
        tvOpen.setVisibility(View.VISIBLE);

    }

    private void requestViewInit() {

        SpannableString spannableString = new SpannableString(
                "开启通知是及时收获果实的好方法");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#30D158")), 5, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPermissionDesc.setText(spannableString);

        // Both buttons stay hidden while the request dialog offers the choice; showDescAndAction
        // makes them visible.
        tvRefusedOpen.setVisibility(View.GONE);
        tvOpen.setVisibility(View.GONE);

        showRequestDialog();
    }

    void showRequestDialog() {
        // Skips creating a new dialog while one is already showing.
        if (requestPopupView != null && requestPopupView.isShow()) {
            return;
        }
        requestPopupView = new XPopup.Builder(this)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(false)
                .hasStatusBarShadow(false)
                .enableDrag(false)
                .asCustom(new NotificationPermissionRequestDialog(this, dialogListener));
        requestPopupView.show();
    }


    public void gotoHomePage() {
        // Passes this screen and the value 2 to the shared after-guide routing in WCUtils.
        WCUtils.loginAfterGuideLogic(this, 2);
    }


    @Override
    public void onPermissionAllowWithNotification() {
        super.onPermissionAllowWithNotification();
        LogUtil.e("onPermissionAllowWithNotification");
        // All three outcomes call notificationPermissionSettingSet before they navigate.
        WCUtils.notificationPermissionSettingSet();
        NotificationTools.createAllNotificationChannel();
        gotoHomePage();
    }

    @Override
    public void onPermissionDeniedWithNotification() {
        super.onPermissionDeniedWithNotification();
        LogUtil.e("onPermissionDeniedWithNotification");
        WCUtils.notificationPermissionSettingSet();
        // Denial sends the user to the settings-guidance screen instead of home.
        Router.Wucai.createNotificationPermissionSettingActivityStation().start(NotificationPermissionActivity.this);
    }

    @Override
    public void onPermissionDeniedAndNeverAskWithNotification() {
        super.onPermissionDeniedAndNeverAskWithNotification();
        LogUtil.e("onPermissionDeniedAndNeverAskWithNotification");
        WCUtils.notificationPermissionSettingSet();
        Router.Wucai.createNotificationPermissionSettingActivityStation().start(NotificationPermissionActivity.this);
    }
}
