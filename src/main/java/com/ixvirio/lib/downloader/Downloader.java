package com.ixvirio.lib.downloader;

import android.content.Context;

import com.dorrotro.lib.downloader.DownloaderManager;

import java.io.File;

/**
 * The old chat's downloads (voice messages, short videos): hands each on to the build's
 * {@link DownloaderManager}, which saves it to the request's file.
 */
public final class Downloader {

    private Downloader() {
    }

    /**
     * Makes the download manager ready; it needs no context of its own.
     */
    public static void init(Context context) {
        DownloaderManager.getInstance();
    }

    /**
     * Downloads {@code url} to the request's file.
     *
     * @return the download's tag
     */
    public static String download(final String url, DownloadRequest options, final DownloadListener listener) {
        File target = new File(options.getFilePath());
        com.dorrotro.lib.downloader.DownloadRequest request = new com.dorrotro.lib.downloader.DownloadRequest();
        request.setUrl(url);
        request.setOutputPath(target.getParent());
        request.setOutputName(target.getName());
        return DownloaderManager.getInstance().download(request, new com.dorrotro.lib.downloader.listener.DownloadListener() {
            @Override
            public void onStart(String uri) {
                listener.onDownloadStart(uri);
                listener.onStart(uri);
            }

            @Override
            public void onSuccess(String uri, File file) {
                listener.onDownloadFinish(uri);
                listener.onSuccess(uri);
            }

            @Override
            public void onError(String uri, Exception e) {
                listener.onDownloadError(uri, e);
                listener.onError2(uri, e);
            }

            @Override
            public void onCancel(String uri) {
                onError(uri, new Exception("cancelled"));
            }
        }, (uri, current, total, progress) -> {
            listener.onDownloadProgress(uri, total, current);
            listener.onProgress(uri, total, current);
        });
    }
}
