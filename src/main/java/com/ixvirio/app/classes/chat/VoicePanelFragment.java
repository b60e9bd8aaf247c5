package com.ixvirio.app.classes.chat;

import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.utils.storage.VoiceStorage;

import java.io.File;

/**
 * The hold-to-talk panel over the chat: records a voice message while the finger is down and
 * tells where the finger is (sliding up into the cancel area drops the message). A recording
 * stops at {@link #MAX_MS}; a sent one goes to the host screen ({@link ChatListener}).
 */
public class VoicePanelFragment extends Fragment {

    /**
     * What happens to the recording: it reached its longest length (onVoiceCancel), it started or
     * it ended.
     */
    public interface OnVoiceListener {
        void onVoiceCancel();

        void onVoiceEnd();

        void onVoiceStart();
    }

    static final int MAX_MS = 60_000;
    private static final int MIN_MS = 1_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private OnVoiceListener listener;
    private TextView tipView;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private int recordedMs;
    private boolean inCancelArea;
    private int panelVisibility = View.GONE;

    public void setOnVoiceListener(OnVoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        tipView = new TextView(inflater.getContext());
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(15);
        tipView.setGravity(Gravity.CENTER);
        tipView.setBackgroundColor(0xCC000000);
        int size = (int) (150 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.addView(tipView, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        root.setClickable(false);
        root.setVisibility(panelVisibility);
        showTip();
        return root;
    }

    public void setPanelVisibility(int visibility) {
        panelVisibility = visibility;
        if (getView() != null) {
            getView().setVisibility(visibility);
        }
    }

    /**
     * Starts recording into the recordings folder.
     *
     * @return false when the recorder can't start (no microphone)
     */
    public boolean startRecord() {
        stopRecorder();
        file = new File(VoiceStorage.getDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LogUtil.e(e, "voice record failed: {}", e.getMessage());
            recorder.release();
            recorder = null;
            return false;
        }
        startTime = SystemClock.elapsedRealtime();
        recordedMs = 0;
        inCancelArea = false;
        showTip();
        handler.post(tick);
        if (listener != null) {
            listener.onVoiceStart();
        }
        return true;
    }

    private void tick() {
        if (recorder == null) {
            return;
        }
        if (SystemClock.elapsedRealtime() - startTime >= MAX_MS) {
            if (listener != null) {
                listener.onVoiceCancel();
            }
            return;
        }
        showTip();
        handler.postDelayed(tick, 200);
    }

    /**
     * Follows the finger; x and y are relative to the talk button, which sits at {@code location}.
     */
    public void onTouchMove(int x, int y, int[] location) {
        float density = getResources().getDisplayMetrics().density;
        inCancelArea = y < -50 * density;
        showTip();
    }

    public boolean isInCancelArea() {
        return inCancelArea;
    }

    /**
     * Ends the recording and keeps it for {@link #sendRecord()}.
     */
    public void stopRecord() {
        if (recorder != null) {
            recordedMs = (int) Math.min(MAX_MS, SystemClock.elapsedRealtime() - startTime);
            stopRecorder();
            if (listener != null) {
                listener.onVoiceEnd();
            }
        }
    }

    /**
     * Sends the recording to the host screen; one shorter than a second is dropped with a notice.
     */
    public void sendRecord() {
        File recorded = file;
        file = null;
        if (recorded == null || !recorded.isFile()) {
            return;
        }
        if (!(getActivity() instanceof ChatListener)) {
            return;
        }
        ChatListener chat = (ChatListener) getActivity();
        if (recordedMs < MIN_MS) {
            recorded.delete();
            chat.showDialogMessage("说话时间太短", true);
        } else {
            chat.sendVoiceMessage(recorded.getPath(), recordedMs, 0);
        }
    }

    /**
     * Ends the recording and drops it.
     */
    public void cancelRecord() {
        stopRecorder();
        if (file != null) {
            file.delete();
            file = null;
        }
    }

    private void stopRecorder() {
        handler.removeCallbacks(tick);
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was taken: the file is empty
            }
            recorder.release();
            recorder = null;
        }
    }

    private void showTip() {
        if (tipView != null) {
            int seconds = recorder == null ? 0 : (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
            tipView.setText(seconds + "\"\n" + (inCancelArea ? "松开手指，取消发送" : "手指上滑，取消发送"));
        }
    }

    @Override
    public void onDestroy() {
        cancelRecord();
        super.onDestroy();
    }
}
