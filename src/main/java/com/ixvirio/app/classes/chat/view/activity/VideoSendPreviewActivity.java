/*
 * Plays a recorded video file in a loop so the user can accept or reject it. onCreate sets the
 * layout, wires the VideoView and both buttons, then reads the "video_path" extra. A missing extra
 * or a nonexistent file closes the screen at once. onResume turns keep-awake on and resumes
 * playback, and onPause turns both off. Enter returns RESULT_OK to the caller and cancel returns
 * RESULT_CANCELED, and every exit in this class uses the none_in/none_out transition.
 */
package com.ixvirio.app.classes.chat.view.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixvirio.app.R;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.utils.LogUtils;
import com.ixvirio.app.utils.ScreenAwake;

import java.io.File;

public class VideoSendPreviewActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {

    private VideoView videoView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_send_preview);
        initFlags();
        bindViews();
        // Must run after bindViews, because it calls setVideoPath and start on videoView, which is
        // null until then.
        playVideoFromIntent();
    }

    private void initFlags() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenAwake.setKeepAwake(getApplicationContext(), true);   //保持屏幕常亮

        if (!videoView.isPlaying()) {
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume, so the screen may sleep while this activity is not in front.
        ScreenAwake.setKeepAwake(getApplicationContext(), false);

        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenAwake.setKeepAwake(getApplicationContext(), false);
    }

    private void bindViews() {
        videoView = (VideoView) findViewById(R.id.vv_preview);
        // Completion calls onCompletion, which rewinds and restarts, so the preview repeats until
        // the user leaves.
        videoView.setOnCompletionListener(this);
        findViewById(R.id.btn_enter).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    private void playVideoFromIntent() {
        // These early exits set no result, so the caller receives the default RESULT_CANCELED.
        String videoPath = getIntent().getStringExtra("video_path");
        if (videoPath == null) {
            LogUtils.Logger.warn("No video path !");
            finish();
            overridePendingTransition(R.anim.none_in, R.anim.none_out);
            return;
        }
        File videoFile = new File(videoPath);
        // Only existence is checked; a file that exists but cannot be played still reaches
        // setVideoPath.
        if (!videoFile.exists()) {
            LogUtils.Logger.warn("Video file not exist! Invalid path: {}", videoPath);
            finish();
            overridePendingTransition(R.anim.none_in, R.anim.none_out);
            return;
        }
        videoView.setVideoPath(videoPath);
        videoView.start();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the two buttons registered in bindViews send clicks here. Any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_cancel:
                setResult(Activity.RESULT_CANCELED);
                finish();
                overridePendingTransition(R.anim.none_in, R.anim.none_out);
                break;
            case R.id.btn_enter:
                setResult(Activity.RESULT_OK);
                finish();
                overridePendingTransition(R.anim.none_in, R.anim.none_out);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes without setting a result, so back counts as RESULT_CANCELED
        // for the caller.
        overridePendingTransition(R.anim.none_in, R.anim.none_out);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoView.seekTo(0);
        videoView.start();
    }
}
