package com.qiniu.pili.droid.shortvideo;

/**
 * Stand-in for Qiniu PLDroid short video's frame capture callback (closed vendor SDK, not served).
 */
public interface PLCaptureFrameListener {
    void onFrameAvailable(PLVideoFrame frame);
}
