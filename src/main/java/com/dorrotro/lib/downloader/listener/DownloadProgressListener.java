package com.dorrotro.lib.downloader.listener;

/**
 * Bytes received of a download, told on the main thread.
 */
public interface DownloadProgressListener {
    /**
     * @param total    -1 when the server sends no length
     * @param progress percent, 0..100
     */
    void onProgress(String url, long current, long total, int progress);
}
