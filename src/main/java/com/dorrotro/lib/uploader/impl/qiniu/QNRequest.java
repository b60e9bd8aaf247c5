/*
 * Uploads a single file through QNFormUpload's form POST, using the token and server address set
 * on it. The file path serves both as the file to read and as the name progress is reported under.
 */
package com.dorrotro.lib.uploader.impl.qiniu;

import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadRequest;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.listener.ProgressListener;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * One file for the Qiniu upload host, sent with an upload token.
 */
public class QNRequest extends UploadRequest {

    private String token;
    private String serverUrl;

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The upload host's address.
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    protected UploadResponse execute(OkHttpClient client, ProgressListener progressListener) throws UploadException {
        String path = getFile();
        // Only a null path is rejected here; an empty server or token, or a missing file, is
        // rejected inside QNFormUpload.post.
        if (path == null) {
            throw new UploadException("no file");
        }
        return QNFormUpload.post(client, serverUrl, token, new File(path), path, progressListener);
    }
}
