/*
 * Account settings screen that shows the username, phone and password state from the cached user
 * profile and sends each row to its edit flow through the router. It registers on the event bus in
 * onCreate and unregisters in onDestroy, receiving password-set and phone-change callbacks that
 * first update the cached profile through ProfileTools and then redraw. The profile is reread in
 * onResume as well, so returning from an edit screen refreshes the rows. isSetPassword, refreshed
 * on each redraw, decides what the password row passes to the reset-password screen.
 */
package com.ixvirio.app.wucai.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrotro.common.app.BaseCompatActivity;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.util.StatusBarUtil;
import com.dorrotro.common.widget.TipsToastTools;
import com.dorrotro.feature.account.constant.AccountConstant;
import com.dorrotro.feature.account.event.ChangePhoneEvent;
import com.dorrotro.feature.account.event.SetPasswordEvent;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.AppUtils;
import com.ixvirio.app.R;
import com.ixvirio.app.wucai.repository.entity.profile.UserProfileEntity;
import com.ixvirio.app.wucai.utils.ProfileHelper;
import com.ixvirio.app.wucai.utils.ProfileTools;

public class MineAccountSettingActivity extends BaseCompatActivity implements SetPasswordEvent, ChangePhoneEvent {
    private View statusBar;
    private ConstraintLayout clTop;
    private ImageView ivBack;
    private ConstraintLayout clProfile;
    private RelativeLayout rlUsername;
    private TextView tvUsername;
    private ImageView ivArrowUsername;
    private RelativeLayout rlPhone;
    private TextView tvPhone;
    private ImageView ivArrowPhone;
    private RelativeLayout rlPassword;
    private TextView tvPassword;
    private ImageView ivArrowPassword;
    private RelativeLayout rlLogoff;
    private ImageView ivArrowLogoff;
    /**
     * Holds the profile's password flag from the last refresh; false until a non-null profile has
     * been read.
     */
    private boolean isSetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account_setting);

        initView();
        initData();
        bindListen();
        // Registered after the views are bound, so a callback that redraws finds them in place.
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
        updateProfileView();
    }

    private void initView() {
        statusBar = findViewById(R.id.status_bar);
        clTop = findViewById(R.id.cl_top);
        ivBack = findViewById(R.id.iv_back);
        clProfile = findViewById(R.id.cl_profile);
        rlUsername = findViewById(R.id.rl_username);
        tvUsername = findViewById(R.id.tv_username);
        ivArrowUsername = findViewById(R.id.iv_arrow_username);
        rlPhone = findViewById(R.id.rl_phone);
        tvPhone = findViewById(R.id.tv_phone);
        ivArrowPhone = findViewById(R.id.iv_arrow_phone);
        rlPassword = findViewById(R.id.rl_password);
        tvPassword = findViewById(R.id.tv_password);
        ivArrowPassword = findViewById(R.id.iv_arrow_password);
        rlLogoff = findViewById(R.id.rl_logoff);
        ivArrowLogoff = findViewById(R.id.iv_arrow_logoff);

        StatusBarUtil.setTransparentForImageViewInFragment(this, statusBar);
    }

    private void initData() {
        // onResume also calls updateProfileView, so on first display the profile is read twice.
        updateProfileView();
    }

    private void updateProfileView() {
        UserProfileEntity profile = ProfileHelper.getUserProfile();
        // With no cached profile the rows keep their layout text and isSetPassword keeps its
        // previous value.
        if (profile == null) {
            return;
        }
        LogUtil.d("profile {}", profile);

        tvPhone.setText(profile.getPhone());
        tvUsername.setText(profile.getUsername());
        isSetPassword = profile.isIs_password();
        tvPassword.setText(isSetPassword ? "已设置" : "未设置");
    }

    private void bindListen() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Wucai.createMineUsernameIndexActivityStation().start(MineAccountSettingActivity.this);
            }
        });
        rlPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                // The account flow is opened on its phone action in change-verify mode, with the
                // update-phone status passed as an extra argument.
                args.putInt("phone_status", AccountConstant.UPDATE_PHONE_STATUS);

                Router.Account.createAccountStation()
                        .setAction("phone")
                        .setVerifyType(AccountConstant.VERIFY_TYPE_CHANGE)
                        .setArgs(args)
                        .start(MineAccountSettingActivity.this);
            }
        });
        rlPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setIsChanged uses the flag from the last refresh, so the reset screen learns
                // whether a password already exists; setFrom passes this class's full name as a
                // string.
                Router.Account.createResetPasswdStation()
                        .setIsChanged(isSetPassword)
                        .setResetPasswd(true)
                        .setFrom("com.ixvirio.app.wucai.activity.mine.MineAccountSettingActivity")
                        .start(MineAccountSettingActivity.this);
            }
        });
        rlLogoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.Account.createLogoffStation().start(MineAccountSettingActivity.this);
            }
        });
    }

    @Override
    public void setPasswordSuccess() {
        // The cached profile is updated before redrawing because updateProfileView reads its
        // values only from that cache.
        ProfileTools.updateIsSetPassword(true);
        updateProfileView();

        // The toast runs 200 ms later on whichever activity is current at that moment, not
        // necessarily this one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsToastTools.showOKToastShort(AppUtils.currentActivity(),
                        "密码设置成功");
            }
        }, 200);
    }

    @Override
    public void changeBindPhoneSuccess(String newPhone) {
        // Same order as for the password: write the new phone to the cache, redraw from it, then
        // show a delayed toast on the current activity.
        ProfileTools.updatePhone(newPhone);
        updateProfileView();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TipsToastTools.showOKToastShort(AppUtils.currentActivity(),
                        "成功更换手机号");
            }
        }, 200);
    }
}
