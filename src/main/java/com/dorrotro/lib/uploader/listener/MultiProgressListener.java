package com.dorrotro.lib.uploader.listener;

/**
 * Bytes sent of each file of a batch.
 */
public interface MultiProgressListener {
    /**
     * @param progress percent of this file, 0..100
     * @param index    the file's place in the batch
     */
    void onFileProgress(String file, long current, long total, int progress, int index);

    /**
     * Progress of the whole batch, in percent, each file counting the same.
     */
    void onProgress(int progress);
}
