package com.dorrotro.lib.uploader.listener;

/**
 * Bytes sent of one file.
 */
public interface ProgressListener {
    /**
     * @param progress percent, 0..100
     */
    void onProgress(String file, long current, long total, int progress);
}
