/*
 * Shows a four-digit PIN pad over the app and unlocks it when the typed digits match the stored
 * password. Each keypad click goes through keyClickListener to inputDigit or deleteDigit, which
 * keep inputBuffer and the four indicator images in step; an image's tag is non-null while it
 * shows a typed digit. On the fourth digit the buffer is compared with the decrypted stored
 * password. A match clears the app's locked flag and finishes this activity; a mismatch clears the
 * buffer, vibrates, shakes the dots and resets them. Every third mismatch, or the forget button,
 * offers to drop the password and log out, and Back goes to the home screen instead of closing the
 * lock.
 */
package com.ixvirio.app.classes.lock;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.Ixvirio;
import com.ixvirio.app.classes.common.ActivityStack;
import com.ixvirio.app.classes.common.BaseActivity;
import com.ixvirio.app.common.helper.ActivityHelper;
import com.ixvirio.app.data.repository.AccountManager;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.app.ui.dialog.BaseDialog;
import com.ixvirio.app.ui.dialog.MessageDialog;
import com.ixvirio.app.utils.log.Logger;
import com.ixvirio.router.Router;

public class LockScreenActivity extends BaseActivity {

    /**
     * Opens the lock screen through the router with the no-animation flag, so it appears over the
     * caller without a transition.
     */
    public static void start(Activity context) {
        Router.SettingsRouter.createLockScreenStation()
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .setAnimation(7, 2)
                .start(context);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the inherited checkLockScreen flag right after the base setup has run.
        checkLockScreen = false;

        setContentView(R.layout.lock_lockscreen_activity);
        // Must follow setContentView, because initViews looks up every view by id in this layout.
        initViews();
    }

    @Override
    public void applyThemeStyle() {
        ActivityHelper.applyTheme(this);
    }

    // 屏幕上的4个密码图标
    private ImageView passImage1 = null;
    private ImageView passImage2 = null;
    private ImageView passImage3 = null;
    private ImageView passImage4 = null;
    // 用户输入缓冲
    private StringBuffer inputBuffer = new StringBuffer();
    // 已设置的密码
    private String savedPassword = null;
    // 输错密码的累计次数
    private int errorCount = 0;
    /**
     * Row holding the four dots; shakeView animates it on a wrong PIN.
     */
    private LinearLayout passwordLayout;

    /**
     * Visible only while inputBuffer holds digits; INVISIBLE rather than GONE keeps its space in
     * the keypad layout.
     */
    private Button deleteButton;

    private void initViews() {
        // Read once per creation; if nothing is stored this stays null, and String.equals(null) is
        // false, so no input can unlock.
        savedPassword = UserConfig.getStringWithDecypt("lock_password_v2");
        passImage1 = (ImageView) findViewById(R.id.imgPass1);
        passImage2 = (ImageView) findViewById(R.id.imgPass2);
        passImage3 = (ImageView) findViewById(R.id.imgPass3);
        passImage4 = (ImageView) findViewById(R.id.imgPass4);

        passwordLayout = (LinearLayout) findViewById(R.id.passwordLayout);

        findViewById(R.id.btn_1).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_2).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_3).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_4).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_5).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_6).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_7).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_8).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_9).setOnClickListener(keyClickListener);
        findViewById(R.id.btn_0).setOnClickListener(keyClickListener);
        deleteButton = (Button) findViewById(R.id.btn_del);
        deleteButton.setOnClickListener(keyClickListener);
        Button forgetBtn = (Button) findViewById(R.id.btn_forget);
        forgetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showForgetPasswordDialog();

            }
        });
        // Forces the forget button visible whatever the layout declares.
        forgetBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Fills the leftmost untagged dot and appends the digit; for example after typing 1 and 2,
     * pressing 3 fills image 3 and the buffer becomes "123".
     */
    private void inputDigit(int passResId, int passes) {
        if (passImage1.getTag() == null) {
            passImage1.setImageResource(passResId);
            passImage1.setTag("1");
        } else if (passImage2.getTag() == null) {
            passImage2.setImageResource(passResId);
            passImage2.setTag("1");
        } else if (passImage3.getTag() == null) {
            passImage3.setImageResource(passResId);
            passImage3.setTag("1");
        } else if (passImage4.getTag() == null) {
            passImage4.setImageResource(passResId);
            passImage4.setTag("1");
        }

        inputBuffer.append(passes);

        // The PIN is checked only at exactly four digits, so shorter input just waits.
        if (inputBuffer.length() == 4) {
            if (inputBuffer.toString().equals(savedPassword)) {
                // Clears the app-wide locked state before closing, then finishes this activity by
                // class through ActivityStack.
                Ixvirio.getInstance().setLocked(false);
                ActivityStack.getInstance().finish(LockScreenActivity.class);

            } else {
                inputBuffer.delete(0, inputBuffer.length());

                vibrate();
                shakeView(passwordLayout);

                // errorCount restarts after each dialog, so wrong attempts 1 and 2 show nothing, 3
                // shows the dialog, 4 and 5 nothing, 6 the dialog again.
                errorCount += 1;
                if (errorCount >= 3) {
                    showForgetPasswordDialog();
                    errorCount = 0;
                }

                // The buffer is already empty here, so the dots and the delete button are reset to
                // match it.
                resetPasswordImages();
                hideDeleteButton();
            }
        }
    }

    private void resetPasswordImages() {
        // The 100 ms delay lets the fourth dot show briefly before all four go blank; nulling
        // every tag makes the next inputDigit start again at image 1.
        passImage4.postDelayed(new Runnable() {
            @Override
            public void run() {
                passImage4.setImageResource(R.drawable.lock_password_normal);
                passImage4.setTag(null);
                passImage3.setImageResource(R.drawable.lock_password_normal);
                passImage3.setTag(null);

                passImage2.setImageResource(R.drawable.lock_password_normal);
                passImage2.setTag(null);
                passImage1.setImageResource(R.drawable.lock_password_normal);
                passImage1.setTag(null);
            }
        }, 100);
    }

    /**
     * Mirrors inputDigit from the right: blanks the rightmost tagged dot, then drops the last
     * buffered digit.
     */
    private void deleteDigit() {
        if (passImage4.getTag() != null) {
            passImage4.setImageResource(R.drawable.lock_password_normal);
            passImage4.setTag(null);
        } else if (passImage3.getTag() != null) {
            passImage3.setImageResource(R.drawable.lock_password_normal);
            passImage3.setTag(null);
        } else if (passImage2.getTag() != null) {
            passImage2.setImageResource(R.drawable.lock_password_normal);
            passImage2.setTag(null);
        } else if (passImage1.getTag() != null) {
            passImage1.setImageResource(R.drawable.lock_password_normal);
            passImage1.setTag(null);
        }

        // Guards deleteCharAt, which would throw on an empty buffer when delete is pressed with
        // nothing typed.
        if (inputBuffer.length() > 0) {
            inputBuffer.deleteCharAt(inputBuffer.length() - 1);
        }

        // Hides the button once the last digit is removed; the listener shows it again only when
        // the buffer is non-empty.
        if (inputBuffer.length() <= 0) {
            hideDeleteButton();
        }
    }

    //键盘输入监听
    private View.OnClickListener keyClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.btn_0:
                    inputDigit(R.drawable.lock_password_press, 0);
                    break;
                case R.id.btn_1:
                    inputDigit(R.drawable.lock_password_press, 1);
                    break;
                case R.id.btn_2:
                    inputDigit(R.drawable.lock_password_press, 2);
                    break;
                case R.id.btn_3:
                    inputDigit(R.drawable.lock_password_press, 3);
                    break;
                case R.id.btn_4:
                    inputDigit(R.drawable.lock_password_press, 4);
                    break;
                case R.id.btn_5:
                    inputDigit(R.drawable.lock_password_press, 5);
                    break;
                case R.id.btn_6:
                    inputDigit(R.drawable.lock_password_press, 6);
                    break;
                case R.id.btn_7:
                    inputDigit(R.drawable.lock_password_press, 7);
                    break;
                case R.id.btn_8:
                    inputDigit(R.drawable.lock_password_press, 8);
                    break;
                case R.id.btn_9:
                    inputDigit(R.drawable.lock_password_press, 9);
                    break;
                case R.id.btn_del:
                    deleteDigit();
                    break;
            }

            // Runs after every key, so any non-empty input shows the delete button; after a
            // mismatch the buffer is empty, so the hide in inputDigit stays in force.
            if (inputBuffer.length() > 0) {
                showDeleteButton();
            }

        }
    };

    /**
     * OK removes the stored password, logs out and opens the login screen with clearTop; Cancel
     * only dismisses, leaving the pad locked.
     */
    private void showForgetPasswordDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setMessage(R.string.lock_forget_password_hint);

        dialog.setPositiveButton(R.string.ok, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View v) {
                dialog.dismiss();
                UserConfig.remove("lock_password_v2");
                AccountManager.logout();
                Router.RouteFactory.createLoginStation().clearTop().start(LockScreenActivity.this);
            }
        });

        dialog.setNegativeButton(R.string.cancel, new BaseDialog.DialogButtonListener() {
            @Override
            public void onClick(BaseDialog dialog, View v) {
                dialog.dismiss();
            }
        });

        // Dialog subclasses are shown through VdsAgent.showDialog so the hook sees them; anything
        // else is shown directly.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog((Dialog) dialog);
        }
    }


    /**
     * 返回虚拟按钮的功能，回到手机桌面
     */
    private static void goHome(Activity context) {
        // Starts the launcher with ACTION_MAIN and CATEGORY_HOME; NEW_TASK puts it in its own
        // task, and any failure is logged instead of thrown.
        try {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("goHome {}", e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so super never finishes this activity and the app stays
        // locked behind it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goHome(LockScreenActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showDeleteButton() {
        deleteButton.setVisibility(View.VISIBLE);
    }

    public void hideDeleteButton() {
        deleteButton.setVisibility(View.INVISIBLE);
    }

    private void vibrate() {
        // Vibrate the mobile phone
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Waits 100 ms, then vibrates for 300 ms; a repeat index of -1 plays the pattern once.
        long[] pattern = {100, 300};
        vibrator.vibrate(pattern, -1);
    }

    private void shakeView(View focusView) {
        // CycleInterpolator(3) turns the 0 to 30 pixel move into three swings between +30 and -30
        // pixels within 500 ms, ending back at 0.
        TranslateAnimation animation = new TranslateAnimation(0, 30, 0, 0);
        animation.setDuration(500);
        animation.setInterpolator(new CycleInterpolator(3));
        focusView.startAnimation(animation);
    }
}
