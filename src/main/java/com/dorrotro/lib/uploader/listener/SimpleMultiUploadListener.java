package com.dorrotro.lib.uploader.listener;

import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadResponse;

import java.util.List;

/**
 * What happens to a batch of uploads, told on the main thread. Override the callbacks you need.
 */
public class SimpleMultiUploadListener {

    public void onStart() {
    }

    /**
     * One file is up.
     *
     * @param filepath the file's path as it was given to the request
     * @param index    its place in the batch
     */
    public void onSuccess(String filepath, UploadResponse response, int index) {
    }

    /**
     * Every file is up; responses are in the order of the files.
     */
    public void onCompleted(List<String> files, List<UploadResponse> responses) {
    }

    /**
     * The batch stopped at a file.
     *
     * @param index the failed file's place in the batch, which is also how many were sent
     */
    public void onError(String filepath, UploadException error, int index) {
    }
}
