package com.dorrotro.lib.downloader.listener;

import java.io.File;

/**
 * What happens to a download, told on the main thread.
 */
public interface DownloadListener {
    void onStart(String url);

    void onSuccess(String url, File file);

    void onError(String url, Exception e);

    void onCancel(String url);
}
