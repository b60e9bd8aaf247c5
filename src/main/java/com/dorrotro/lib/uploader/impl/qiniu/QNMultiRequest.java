package com.dorrotro.lib.uploader.impl.qiniu;

import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.listener.ProgressListener;
import com.dorrotro.lib.uploader.process.MultiFilePreProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * A batch of files for the Qiniu upload host, sent one after the other. The token is asked for
 * again before each file, so a supplier may renew it.
 */
public class QNMultiRequest {

    /**
     * Supplies the upload token; called on the upload executor, so it may block.
     */
    public interface TokenInterceptor {
        String getToken() throws Exception;
    }

    private List<String> files = new ArrayList<>();
    private int threshold;
    private MultiFilePreProcessor filePreProcessor;
    private String serverUrl;
    private TokenInterceptor tokenInterceptor;

    /**
     * Size in bytes above which the host would take a file in chunks.
     */
    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setFiles(List<String> files) {
        this.files = files == null ? new ArrayList<>() : new ArrayList<>(files);
    }

    public void setFilePreProcessor(MultiFilePreProcessor filePreProcessor) {
        this.filePreProcessor = filePreProcessor;
    }

    /**
     * The upload host's address.
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setToken(TokenInterceptor tokenInterceptor) {
        this.tokenInterceptor = tokenInterceptor;
    }

    /**
     * The paths to upload, after the pre-processor's list step.
     */
    public List<String> getFiles() {
        List<String> result = filePreProcessor == null ? files : filePreProcessor.process(files);
        return result == null ? new ArrayList<>() : result;
    }

    /**
     * Prepares the file at the path (the pre-processor's file step), gets a token and sends it.
     */
    public UploadResponse upload(OkHttpClient client, String path, int index, ProgressListener progressListener) throws UploadException {
        File file = new File(path);
        if (filePreProcessor != null) {
            file = filePreProcessor.process(file, index);
        }
        String token;
        try {
            token = tokenInterceptor == null ? null : tokenInterceptor.getToken();
        } catch (Exception e) {
            throw new UploadException(e.getMessage(), e);
        }
        return QNFormUpload.post(client, serverUrl, token, file, path, progressListener);
    }
}
