package com.qiniu.pili.droid.shortvideo;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

/**
 * Stand-in for Qiniu PLDroid short video's recorder (closed vendor SDK, not served). The camera and
 * the video encoder are the device's and are not rebuilt: the recorder keeps the sections the user
 * records (their durations, at the record speed) and reports them as the SDK does, but the device
 * shows no camera picture, a captured frame is blank, manual focus is not supported and joining the
 * sections into a video fails.
 */
public class PLShortVideoRecorder {

    /**
     * Reported by {@link PLVideoSaveListener#onSaveVideoFailed} when no encoder can write the video.
     */
    public static final int ERROR_NO_ENCODER = -1;

    private PLRecordStateListener stateListener;
    private PLFocusListener focusListener;
    private GLSurfaceView preview;
    private PLCameraSetting cameraSetting;
    private PLRecordSetting recordSetting;
    private PLFaceBeautySetting beautySetting;
    private final Deque<Long> sections = new ArrayDeque<>();
    private long totalDuration;
    private long sectionStart = -1;
    private double speed = 1;
    private boolean ready;

    public void setRecordStateListener(PLRecordStateListener listener) {
        stateListener = listener;
    }

    public void setFocusListener(PLFocusListener listener) {
        focusListener = listener;
    }

    public void prepare(GLSurfaceView preview, PLCameraSetting camera, PLMicrophoneSetting microphone,
                        PLVideoEncodeSetting video, PLAudioEncodeSetting audio, PLFaceBeautySetting beauty,
                        PLRecordSetting record) {
        this.preview = preview;
        this.cameraSetting = camera;
        this.beautySetting = beauty;
        this.recordSetting = record;
    }

    /**
     * Opens the recorder; it is ready to record.
     */
    public void resume() {
        ready = true;
        if (stateListener != null) {
            stateListener.onReady();
        }
    }

    /**
     * Ends a section being recorded and closes the recorder until it resumes.
     */
    public void pause() {
        endSection();
        ready = false;
    }

    public void destroy() {
        pause();
        sections.clear();
        totalDuration = 0;
    }

    public void setRecordSpeed(double speed) {
        this.speed = speed;
    }

    public boolean beginSection() {
        if (!ready || sectionStart >= 0 || totalDuration >= recordSetting.maxRecordDuration) {
            return false;
        }
        sectionStart = SystemClock.uptimeMillis();
        stateListener.onRecordStarted();
        return true;
    }

    public boolean endSection() {
        if (sectionStart < 0) {
            return false;
        }
        long duration = Math.min((long) ((SystemClock.uptimeMillis() - sectionStart) / speed),
                recordSetting.maxRecordDuration - totalDuration);
        sectionStart = -1;
        sections.push(duration);
        totalDuration += duration;
        stateListener.onSectionIncreased(duration, totalDuration, sections.size());
        stateListener.onRecordStopped();
        if (totalDuration >= recordSetting.maxRecordDuration) {
            stateListener.onRecordCompleted();
        }
        return true;
    }

    public boolean deleteLastSection() {
        if (sections.isEmpty()) {
            return false;
        }
        long duration = sections.pop();
        totalDuration -= duration;
        stateListener.onSectionDecreased(duration, totalDuration, sections.size());
        return true;
    }

    public void switchCamera() {
        cameraSetting.setCameraId(cameraSetting.cameraId == PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT
                ? PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_BACK : PLCameraSetting.CAMERA_FACING_ID.CAMERA_FACING_FRONT);
    }

    /**
     * The zoom steps of the camera: with no camera, only 1.
     */
    public List<Float> getZooms() {
        return Collections.singletonList(1f);
    }

    public void setZoom(float zoom) {
    }

    public void manualFocus(int indicatorWidth, int indicatorHeight, int x, int y) {
        if (focusListener != null) {
            focusListener.onManualFocusStart(false);
        }
    }

    public void updateFaceBeautySetting(PLFaceBeautySetting setting) {
        beautySetting = setting;
    }

    /**
     * Hands over the preview's current frame, of the preview's size; with no camera it is blank.
     */
    public void captureFrame(PLCaptureFrameListener listener) {
        int width = preview.getWidth() > 0 ? preview.getWidth() : 720;
        int height = preview.getHeight() > 0 ? preview.getHeight() : 1280;
        listener.onFrameAvailable(new PLVideoFrame(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888), totalDuration));
    }

    /**
     * Joins the sections into {@link PLRecordSetting#setVideoFilepath the video file}; with no encoder
     * on this device it fails.
     */
    public void concatSections(PLVideoSaveListener listener) {
        listener.onSaveVideoFailed(ERROR_NO_ENCODER);
    }
}
