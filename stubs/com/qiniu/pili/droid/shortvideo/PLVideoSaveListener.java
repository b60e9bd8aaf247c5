package com.qiniu.pili.droid.shortvideo;

/**
 * Stand-in for Qiniu PLDroid short video's callbacks of joining the sections into one file (closed
 * vendor SDK, not served).
 */
public interface PLVideoSaveListener {
    void onSaveVideoCanceled();

    void onProgressUpdate(float percentage);

    void onSaveVideoSuccess(String filepath);

    void onSaveVideoFailed(int errorCode);
}
