/*
 * Runs the reminder settings screen. Sound and vibration toggles are stored in UserConfig. Rows
 * open the system notification-listener, vendor auto-start and battery-optimization screens, and a
 * tip text ends in a link-styled span. The AppSettings integer keep_alive acts as two flags: bit 0
 * for the notification reminder and bit 1 for the auto-start reminder. Clicking a row clears its
 * bit when set, and onResume turns the stored value into the red dots on the two RemindButtons.
 * Opening the notification or auto-start screen can set keepAliveToastPending, and onStop then
 * shows a keep-alive toast once.
 */
package com.ixvirio.app.classes.settings;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.TitleBarActivity;
import com.ixvirio.app.model.AppSettings;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.app.utils.extras.PermissionUtils2;
import com.ixvirio.app.utils.extras.RomUtils;
import com.ixvirio.app.utils.extras.ToastUtils;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.app.widget.remindButton.RemindButton;

public class SettingAlertActivity extends TitleBarActivity {

    private ImageView vibrateImageView;
    private ImageView soundImageView;

    private View vibrateLayout;
    private View soundLayout;
    private View notificationLayout;
    private View autoStartLayout;
    private View dividerView;

    private TextView notificationStatusText;
    private RemindButton notificationRemindButton;
    private RemindButton autoStartRemindButton;

    private TextView alertTipText;
    private TextView notificationTipText;

    /**
     * Inflated on the first pending toast and reused for later ones.
     */
    private View keepAliveToastView;
    /**
     * Set when the user is sent to the notification or auto-start screen; onStop shows the toast
     * and resets it.
     */
    private boolean keepAliveToastPending = false;

    /**
     * Refreshed in onResume only on API 23 and above, so below that it stays false;
     * ignoreBatterOpt reads it.
     */
    private boolean batteryOptIgnored;

    /**
     * Package-private because SettingAlertActivity_ViewBinding writes these two fields directly.
     */
    @BindView(R.id.tv_right_ignore_battery_opt)
    TextView mBatteryOptTextView;
    @BindView(R.id.rl_ignore_battery_optimization)
    View mRlBatteryOptView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initViews, which sets the visibility of mRlBatteryOptView and
        // would find it null otherwise.
        ButterKnife.bind(this);
        this.initViews();
        this.initAlertTip();
    }

    @Override
    public int getLayoutId() {
        return R.layout.settings_alert;
    }

    public void initViews() {

        //铃声
        this.soundImageView = (ImageView) findViewById(R.id.imageView_sound);
        // The icon and its whole row both toggle: the icon passes itself, the row passes the icon,
        // so toggleSetting can pick the UserConfig key by identity.
        this.soundImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSetting((ImageView) view);
            }
        });

        // Defaults to true when the key was never saved, the same default toggleSetting uses.
        boolean isOpenSound = UserConfig.getBoolean("setting_sound", true);
        this.updateToggleImage(this.soundImageView, isOpenSound);

        //振动开关
        this.vibrateImageView = (ImageView) findViewById(R.id.imageView_vibrate);
        this.vibrateImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSetting((ImageView) view);
            }
        });

        boolean isOpenVibrate = UserConfig.getBoolean("setting_vibrate", true);
        this.updateToggleImage(this.vibrateImageView, isOpenVibrate);

        this.soundLayout = findViewById(R.id.layout_sound);
        this.soundLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSetting(soundImageView);
            }
        });

        this.vibrateLayout = findViewById(R.id.layout_vibrate);
        this.vibrateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSetting(vibrateImageView);
            }
        });

        // Hidden below whenever either the notification row or the auto-start row is hidden.
        this.dividerView = findViewById(R.id.v_divider);

        this.notificationLayout = findViewById(R.id.layout_notifition);
        this.autoStartLayout = findViewById(R.id.layout_auto_start);

        this.notificationRemindButton = (RemindButton) findViewById(R.id.notification_remind_button);
        this.autoStartRemindButton = (RemindButton) findViewById(R.id.auto_start_remind_button);
        this.notificationStatusText = (TextView) findViewById(R.id.notification_remind_status);

        this.notificationTipText = (TextView) findViewById(R.id.iv_alert_item_notification_tip);

        // JELLY_BEAN_MR2 is API 18; below it the notification row and the divider are hidden.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.notificationLayout.setVisibility(View.VISIBLE);
            this.notificationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears bit 0 when set: 3 % 2 is 1, so 2 is stored; 1 becomes 0. With the
                    // default -1, Java gives -1 % 2 == -1, so the value is left unchanged.
                    int keepAlive = AppSettings.getInt("keep_alive", -1);
                    if (1 == keepAlive % 2) {
                        AppSettings.setInt("keep_alive", keepAlive - 1);
                    }
                    try {
                        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                        startActivity(intent);
                        // Checked right after startActivity, so the toast is armed only if the
                        // listener was not already enabled.
                        if (!PermissionUtils2.isNotificationListenerEnabled(SettingAlertActivity.this)) {
                            keepAliveToastPending = true;
                        }
                        Logger.log("FLAG_KEEP_ALIVE:{}", AppSettings.getInt("keep_alive", -1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            this.notificationLayout.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.GONE);
        }

        // An empty ROM type means there is no known vendor auto-start screen to open, so the row
        // is hidden.
        if (!RomUtils.getRomType().isEmpty()) {
            this.autoStartLayout.setVisibility(View.VISIBLE);
            this.autoStartLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openAutoStartSettings(SettingAlertActivity.this);
                    // Hides the dot at once; the next onResume recomputes it from keep_alive.
                    autoStartRemindButton.makeInvisible();
                }
            });
        } else {
            autoStartLayout.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.GONE);
        }

        /*------------
        通知与自启动都无需提示后台运行时，隐藏后台运行提示
        这一部分内容
        --------------*/
        if (RomUtils.getRomType().isEmpty() && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            notificationTipText.setVisibility(View.GONE);
        }

        /*------------
        android版本在23以下，不做显示
        --------------*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only ever made visible here; below API 23 the row keeps the visibility from the
            // layout.
            mRlBatteryOptView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * ButterKnife wires this handler with a debounced click listener in
     * SettingAlertActivity_ViewBinding.
     */
    @OnClick(R.id.rl_ignore_battery_optimization)
    public void ignoreBatterOpt() {
        // Once the app is ignoring optimizations, clicks do nothing; the flag reflects the last
        // onResume.
        if (!batteryOptIgnored) {
            PermissionUtils2.requestIgnoreBatteryOptimizations(this);
        }
    }

    /**
     * Runs again on return from each settings screen, so the status texts and dots reflect what
     * the user changed there.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            boolean notificationSettingOn = PermissionUtils2.isNotificationListenerEnabled(this);
            notificationStatusText.setText(notificationSettingOn ? R.string.notification_remind_status_on : R.string.notification_remind_status_off);
        }

        int keepAlive = AppSettings.getInt("keep_alive", -1);
        Logger.log("FLAG_KEEP_ALIVE：{}", AppSettings.getInt("keep_alive", -1));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            batteryOptIgnored = PermissionUtils2.isIgnoringBatteryOptimizations(this);
            mBatteryOptTextView.setText(getString(batteryOptIgnored ? R.string.alert_ignore_opt_status_on : R.string.alert_ignore_opt_status_off));
        }
        // Values 0 to 2 map to the two reminder flags. Any other value, such as the unset default
        // -1 or 3, shows both. Example: 2 shows only the auto-start dot.
        switch (keepAlive) {
            case 0:
                updateKeepAliveState(false, false);
                break;
            case 1:
                updateKeepAliveState(true, false);
                break;
            case 2:
                updateKeepAliveState(false, true);
                break;
            default:
                updateKeepAliveState(true, true);
                break;
        }
    }

    /**
     * Shows the notification dot only while its reminder is on and the listener is still disabled.
     * If the listener is already enabled, bit 0 is cleared so the reminder does not return; for
     * example, 1 becomes 0. A hidden button is also set to GONE.
     */
    private void updateKeepAliveState(boolean notifySetting, boolean autoStartSetting) {
        if (autoStartSetting) {
            this.autoStartRemindButton.showDot();
        } else {
            this.autoStartRemindButton.makeInvisible();
            this.autoStartRemindButton.setVisibility(View.GONE);
        }
        if (notifySetting && !PermissionUtils2.isNotificationListenerEnabled(this)) {
            this.notificationRemindButton.showDot();
        } else {
            if (notifySetting) {
                int keepAlive = AppSettings.getInt("keep_alive", -1);
                if (1 == keepAlive % 2) {
                    AppSettings.setInt("keep_alive", keepAlive - 1);
                }
            }
            this.notificationRemindButton.makeInvisible();
            this.notificationRemindButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and returns true, so super never sees it; the slide-right
        // animation replaces the default exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 点击切换设置
     */
    private void toggleSetting(ImageView imageView) {
        // For any view other than the two toggles, isOpen stays false and the icon is set to on
        // without saving anything.
        boolean isOpen = false;

        if (imageView == this.vibrateImageView) {
            isOpen = UserConfig.getBoolean("setting_vibrate", true);
            UserConfig.setBoolean("setting_vibrate", !isOpen);
        } else if (imageView == this.soundImageView) {
            isOpen = UserConfig.getBoolean("setting_sound", true);
            UserConfig.setBoolean("setting_sound", !isOpen);
        }

        updateToggleImage(imageView, !isOpen);
    }

    /*
     * 更新Toggle切换图标
     */
    private void updateToggleImage(ImageView imageView, boolean isOpen) {
        if (isOpen) {
            imageView.setImageResource(R.drawable.common_toggle_on);
        } else {
            imageView.setImageResource(R.drawable.common_toggle_off);
        }
    }

    /**
     * 自启动权限设置
     */
    public void openAutoStartSettings(Context context) {
        // The ROM type is compared with three fixed strings, each getting its own component or
        // action. Any other value leaves the intent with no component or action; the row is shown
        // only when the type is non-empty.
        String sys = RomUtils.getRomType();
        Intent intent = new Intent();
        if (sys.equals("sys_emui")) {
            intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
        } else if (sys.equals("sys_miui")) {
            intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        } else if (sys.equals("sys_flyme")) {
            intent.setAction("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", "com.example.app");
        }

        // keepAliveToastPending is set only when startActivity returns normally; a thrown
        // exception is logged instead.
        try {
            context.startActivity(intent);
            keepAliveToastPending = true;
        } catch (Exception e) {
            Logger.log(e.getMessage());
        } finally {
            // Clears bit 1 whether or not the screen opened. 3 / 2 is 1, so 1 is stored, and 2
            // becomes 0; 0, 1 and -1 divide to 0 and stay unchanged.
            int keepAlive = AppSettings.getInt("keep_alive", -1);
            if (1 == keepAlive / 2) {
                keepAlive -= 2;
                AppSettings.setInt("keep_alive", keepAlive);
                Logger.log("FLAG_KEEP_ALIVE：{}", AppSettings.getInt("keep_alive", -1));
            }
        }
    }

    /**
     * Styles the last four characters of alert_notice as a link. The string must have at least
     * four characters, or setSpan throws IndexOutOfBoundsException. LinkMovementMethod lets the
     * ClickableSpan receive touches, and a transparent highlight hides the press colour.
     */
    public void initAlertTip() {
        this.alertTipText = (TextView) findViewById(R.id.tv_setting_alert_tip);
        String str = getString(R.string.alert_notice);
        SpannableString spannableString = new SpannableString(str);
        LinkSpan span = new LinkSpan(this);
        spannableString.setSpan(span, spannableString.length() - 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        alertTipText.setText(spannableString);
        alertTipText.setMovementMethod(LinkMovementMethod.getInstance());
        alertTipText.setHighlightColor(Color.TRANSPARENT);

    }

    @Override
    protected void onStop() {
        super.onStop();

        // onStop fires once the opened settings screen covers this activity, so the toast appears
        // over that screen, centred, with a duration argument of 2000.
        if (keepAliveToastPending) {
            if (keepAliveToastView == null) {
                keepAliveToastView = LayoutInflater.from(SettingAlertActivity.this).inflate(R.layout.view_toast_keep_alive, null);
            }
            ToastUtils.showCustomToast(SettingAlertActivity.this, keepAliveToastView, Gravity.CENTER, 0, 0, 2000);
            keepAliveToastPending = false;
        }
    }

    /**
     * Draws the tip's closing characters as a blue, underlined link.
     */
    private class LinkSpan extends ClickableSpan {

        private Context context;

        public LinkSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super runs first so the colour and underline set here override the default link
            // drawing.
            super.updateDrawState(ds);
            ds.setColor(Color.rgb(0, 122, 255));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View view) {
            // 仅作链接样式显示，点击无操作
        }
    }
}
