/*
 * Runs the app configuration screen. One row opens the background-run settings through Extras, and
 * the other toggles an audio mode stored in UserConfig under Audio_mode, default false. The toggle
 * icon is set from the stored value both in initViews and on each onResume. toggleAudioMode flips
 * the icon and the stored value from one read.
 */
package com.ixvirio.app.classes.settings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixvirio.app.R;
import com.ixvirio.app.classes.common.TitleBarActivity;
import com.ixvirio.app.model.UserConfig;
import com.ixvirio.router.Extras;

public class SettingAppConfigActivity extends TitleBarActivity {

    private ImageView audioImageView;

    private View backgroundView;
    private View audioLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.settings_appconfig_activity;
    }

    /**
     * Re-reads the stored value each time the screen returns, so the icon matches UserConfig.
     */
    @Override
    protected void onResume() {
        super.onResume();

        boolean audio_mode = UserConfig.getBoolean("Audio_mode", false);
        if (audio_mode) {
            audioImageView.setImageResource(R.drawable.common_toggle_on);
        } else {
            audioImageView.setImageResource(R.drawable.common_toggle_off);
        }
    }

    public void initViews() {

        backgroundView = findViewById(R.id.SettingAppConfigBg);
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Extras.getInstance().openBackgroundSetting(SettingAppConfigActivity.this);
            }
        });

        audioLayout = findViewById(R.id.SettingAppConfigAudio);
        audioImageView = (ImageView) findViewById(R.id.imageView_sound);
        audioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleAudioMode();
            }
        });

        boolean audio_mode = UserConfig.getBoolean("Audio_mode", false);
        if (audio_mode) {
            audioImageView.setImageResource(R.drawable.common_toggle_on);
        } else {
            audioImageView.setImageResource(R.drawable.common_toggle_off);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes with the slide-right animation, but does not return true, so the back key also
        // reaches super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * 点击切换设置
     */
    private void toggleAudioMode() {
        // The icon and the saved value both come from this single read, so they stay in step.
        // Example: a stored true sets the icon off and saves false.
        boolean audio_mode = UserConfig.getBoolean("Audio_mode", false);
        if (audio_mode) {
            audioImageView.setImageResource(R.drawable.common_toggle_off);
        } else {
            audioImageView.setImageResource(R.drawable.common_toggle_on);
        }
        UserConfig.setBoolean("Audio_mode", !audio_mode);
    }

}
