package com.dorrotro.lib.uploader.listener;

import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadResponse;

/**
 * What happens to one upload, told on the main thread; the key is the path of the file. Override
 * the callbacks you need.
 */
public class SimpleUploadListener {

    public void onStart(String key) {
    }

    public void onCancel(String key) {
    }

    public void onError(String key, UploadException e) {
    }

    public void onSuccess(String key, UploadResponse response) {
    }
}
