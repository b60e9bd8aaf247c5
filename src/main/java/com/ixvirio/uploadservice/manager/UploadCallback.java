package com.ixvirio.uploadservice.manager;

import android.content.Context;

import com.ixvirio.uploadservice.ServerResponse;
import com.ixvirio.uploadservice.UploadInfo;

/**
 * What happens to one upload of {@link UploadManager}, told on the main thread. Override the
 * callbacks you need.
 */
public abstract class UploadCallback {

    /**
     * The upload has its id, which {@link UploadManager#cancel(String)} takes.
     */
    public void onUploadStarted(String uploadId) {
    }

    public void onProgress(Context context, UploadInfo info) {
    }

    public void onCompleted(QiniuUploadInfo info) {
    }

    public void onError(Context context, UploadInfo info, ServerResponse response, Throwable e) {
    }
}
