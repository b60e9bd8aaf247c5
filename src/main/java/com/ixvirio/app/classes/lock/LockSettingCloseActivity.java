/*
 * Lets the user turn off the PIN lock by typing the current four-digit password on a keypad that
 * slides up from below the screen. initViews reads the stored password and pushes the keyboard
 * below the bottom edge by its measured height, and slideKeyboardUp then animates it into place.
 * Unlike the lock screen, an indicator image counts as filled when it has a drawable, and
 * setImageResource(0) empties it. A correct fourth digit removes the stored password and finishes;
 * a wrong one clears the input, shows an error tip and, from the third wrong attempt on, the
 * forget-password dialog.
 */
package com.ixvirio.app.classes.lock;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.TitleBarActivity;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.router.Router;

public class LockSettingCloseActivity extends TitleBarActivity {

    private ImageView passImage1 = null;
    private ImageView passImage2 = null;
    private ImageView passImage3 = null;
    private ImageView passImage4 = null;

    private LinearLayout keyboardLayout = null;
    private TextView errorTip = null;

    // 用户输入缓冲
    private StringBuffer inputBuffer = new StringBuffer();
    // 已设置的密码
    private String savedPassword = null;
    // 累计错误次数
    public int errorCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews sets the negative bottom margin that slideKeyboardUp reads as
        // its travel distance, and it finds keyboardLayout before the listeners are bound.
        initViews();
        bindKeyboardListeners();
        slideKeyboardUp();
    }

    @Override
    public int getLayoutId() {
        return R.layout.lock_lockscreen_close;
    }

    private void initViews() {

        savedPassword = UserConfig.getStringWithDecypt("lock_password_v2");

        errorTip = (TextView) findViewById(R.id.textview_tip_closepass_err);
        passImage1 = (ImageView) findViewById(R.id.img_lock_pass_1);
        passImage2 = (ImageView) findViewById(R.id.img_lock_pass_2);
        passImage3 = (ImageView) findViewById(R.id.img_lock_pass_3);
        passImage4 = (ImageView) findViewById(R.id.img_lock_pass_4);

        keyboardLayout = (LinearLayout) findViewById(R.id.layout_password_keyboard);

        // 把键盘的位置放到屏幕下面
        View keyboardView = getLayoutInflater().inflate(R.layout.lock_passworld_keyboard, null);
        // A separate copy of the keyboard layout is inflated only to measure it; UNSPECIFIED specs
        // give its natural height, since keyboardLayout has not been laid out yet during onCreate.
        keyboardView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int keyboardHeight = keyboardView.getMeasuredHeight();
        RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams();
        // A negative margin equal to the height puts the keyboard just below the screen; a 600 px
        // keyboard gets -600.
        layoutParam.bottomMargin = -keyboardHeight;
        keyboardLayout.setLayoutParams(layoutParam);
    }

    private void bindKeyboardListeners() {
        // Keys are looked up inside keyboardLayout, so only the sliding keyboard's buttons are
        // bound.
        keyboardLayout.findViewById(R.id.btn_1).setOnClickListener(keyClickListener);
        keyboardLayout.findViewById(R.id.btn_2).setOnClickListener(keyClickListener);
        keyboardLayout.findViewById(R.id.btn_3).setOnClickListener(keyClickListener);
        keyboardLayout.findViewById(R.id.btn_4).setOnClickListener(keyClickListener);
        keyboardLayout.findViewById(R.id.btn_5).setOnClickListener(keyClickListener);
        keyboardLayout.findViewById(R.id.btn_6).setOnClickListener(keyClickListener);
        keyboardLayout.findViewById(R.id.btn_7).setOnClickListener(keyClickListener);
        keyboardLayout.findViewById(R.id.btn_8).setOnClickListener(keyClickListener);
        keyboardLayout.findViewById(R.id.btn_9).setOnClickListener(keyClickListener);
        keyboardLayout.findViewById(R.id.btn_0).setOnClickListener(keyClickListener);
        keyboardLayout.findViewById(R.id.btn_del).setOnClickListener(keyClickListener);

    }

    //键盘输入监听
    private View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.btn_0:
                    inputDigit(R.drawable.lock_setting_passworld, 0);
                    break;
                case R.id.btn_1:
                    inputDigit(R.drawable.lock_setting_passworld, 1);
                    break;
                case R.id.btn_2:
                    inputDigit(R.drawable.lock_setting_passworld, 2);
                    break;
                case R.id.btn_3:
                    inputDigit(R.drawable.lock_setting_passworld, 3);
                    break;
                case R.id.btn_4:
                    inputDigit(R.drawable.lock_setting_passworld, 4);
                    break;
                case R.id.btn_5:
                    inputDigit(R.drawable.lock_setting_passworld, 5);
                    break;
                case R.id.btn_6:
                    inputDigit(R.drawable.lock_setting_passworld, 6);
                    break;
                case R.id.btn_7:
                    inputDigit(R.drawable.lock_setting_passworld, 7);
                    break;
                case R.id.btn_8:
                    inputDigit(R.drawable.lock_setting_passworld, 8);
                    break;
                case R.id.btn_9:
                    inputDigit(R.drawable.lock_setting_passworld, 9);
                    break;
                case R.id.btn_del:
                    deleteDigit();
                    break;
            }
        }
    };

    /**
     * 点击九宫格的输入数字
     */
    private void inputDigit(int passResId, int passes) {
        if (passImage1.getDrawable() == null) {
            passImage1.setImageResource(passResId);
        } else if (passImage2.getDrawable() == null) {
            passImage2.setImageResource(passResId);
        } else if (passImage3.getDrawable() == null) {
            passImage3.setImageResource(passResId);
        } else if (passImage4.getDrawable() == null) {
            passImage4.setImageResource(passResId);
        }
        inputBuffer.append(passes);

        if (inputBuffer.length() == 4) {
            // A match removes the stored password, which turns the lock off; return skips the
            // clearing block below.
            if (inputBuffer.toString().equals(savedPassword)) {
                UserConfig.remove("lock_password_v2");
                finish();
                return;
            } else {
                // A mismatch empties the buffer and counts the attempt; showForgetPasswordDialog
                // decides from the count whether to show anything.
                inputBuffer.delete(0, inputBuffer.length());
                errorCount += 1;
                showForgetPasswordDialog(errorCount);
            }
        }

        // All four dots are filled only after a fourth digit that did not match, since a match
        // returns above; the tip is shown and the dots are blanked at once, with no delay.
        if (passImage1.getDrawable() != null && passImage2.getDrawable() != null
                && passImage3.getDrawable() != null && passImage4.getDrawable() != null) {
            errorTip.setText(R.string.lock_setting_close_err_tip);

            passImage4.setImageResource(0);
            passImage3.setImageResource(0);
            passImage2.setImageResource(0);
            passImage1.setImageResource(0);
        }
    }

    /**
     * 点击九宫格的退格
     */
    private void deleteDigit() {
        // Blanks the rightmost filled dot; the buffer is trimmed only when non-empty, so delete on
        // empty input changes nothing.
        if (passImage4.getDrawable() != null) {
            passImage4.setImageResource(0);
        } else if (passImage3.getDrawable() != null) {
            passImage3.setImageResource(0);
        } else if (passImage2.getDrawable() != null) {
            passImage2.setImageResource(0);
        } else if (passImage1.getDrawable() != null) {
            passImage1.setImageResource(0);
        }

        if (inputBuffer.length() == 0) {
            return;
        }

        inputBuffer.deleteCharAt(inputBuffer.length() - 1);
    }

    private void showForgetPasswordDialog(int times) {
        // The first two wrong attempts only show the error tip; the dialog's OK and Cancel then
        // act as on the lock screen.
        if (times <= 2)
            return;
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(R.string.lock_forget_password_hint);

        dialog.setPositiveButton(R.string.ok, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View v) {
                dialog.dismiss();
                UserConfig.remove("lock_password_v2");
                AccountManager.logout();
                Router.RouteFactory.createLoginStation().clearTop().start(LockSettingCloseActivity.this);

            }
        });

        dialog.setNegativeButton(R.string.cancel, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View v) {
                dialog.dismiss();
            }
        });
        // Dialog subclasses go through VdsAgent.showDialog; anything else is shown directly.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }

    /**
     * 滑动键盘进屏幕
     */
    private void slideKeyboardUp() {
        // Moves the keyboard up by its height over 250 ms; for the -600 margin the target Y offset
        // is -600, which lands it in its laid-out place.
        AnimationSet animSet = new AnimationSet(true);
        final TranslateAnimation anim = new TranslateAnimation(0, 0, 0,
                ((RelativeLayout.LayoutParams) keyboardLayout.getLayoutParams()).bottomMargin);
        anim.setDuration(250);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Sets the margin to 0 so the layout itself now holds the keyboard on screen;
                // clearAnimation drops the translation so it is not applied twice.
                RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) keyboardLayout
                        .getLayoutParams();
                layoutParam.bottomMargin = 0;
                keyboardLayout.setLayoutParams(layoutParam);
                keyboardLayout.clearAnimation();
            }
        });

        animSet.addAnimation(anim);
        keyboardLayout.startAnimation(animSet);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes with the push_right transition instead of the default one.
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }

        return super.onKeyDown(keyCode, event);
    }
}
