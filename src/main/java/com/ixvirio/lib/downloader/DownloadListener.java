package com.ixvirio.lib.downloader;

/**
 * What happens to a download of {@link Downloader}, told on the main thread. Each event is told
 * under two names (the voice player's and the video preview's); a listener overrides the ones it
 * needs.
 */
public interface DownloadListener {

    default void onDownloadStart(String uri) {
    }

    default void onStart(String uri) {
    }

    default void onDownloadProgress(String uri, long total, long current) {
    }

    default void onProgress(String uri, long total, long current) {
    }

    default void onDownloadFinish(String uri) {
    }

    default void onSuccess(String uri) {
    }

    default void onDownloadError(String uri, Throwable error) {
    }

    default void onError2(String uri, Throwable error) {
    }
}
