package com.dorrotro.lib.uploader;

import com.dorrotro.lib.uploader.listener.ProgressListener;

import okhttp3.OkHttpClient;

/**
 * One file to upload. A subclass knows the upload host and how to send to it.
 */
public abstract class UploadRequest {

    private String file;
    private int threshold;

    /**
     * Path of the file to send.
     */
    public void setFile(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }

    /**
     * Size in bytes above which the host would take the file in chunks.
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public int getThreshold() {
        return threshold;
    }

    /**
     * Sends the file and waits for the host's answer; runs on the upload executor.
     */
    protected abstract UploadResponse execute(OkHttpClient client, ProgressListener progressListener) throws UploadException;
}
