package com.dorrotro.common.executor.net.http.listener;

import okhttp3.HttpUrl;

/**
 * Told how far the body of a response has been read.
 */
public interface ProgressListener {

    /**
     * @param url           the address being read
     * @param bytesRead     bytes read so far
     * @param contentLength the body's length, -1 when unknown
     * @param done          true once the whole body has been read
     */
    void onProgress(HttpUrl url, long bytesRead, long contentLength, boolean done);
}
