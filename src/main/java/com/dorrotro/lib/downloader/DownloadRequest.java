package com.dorrotro.lib.downloader;

import okhttp3.Request;

/**
 * One file to download: its address and where to save it.
 */
public class DownloadRequest {

    private String url;
    private String outputPath;
    private String outputName;

    /**
     * Lets a caller change a download's HTTP request, e.g. to sign a private address.
     */
    public interface HttpRequestInterceptor {
        Request.Builder processBuild(Request.Builder builder, String url);

        Request processRequest(Request request);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The folder to save into.
     */
    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * The file name to save under.
     */
    public String getOutputName() {
        return outputName;
    }

    public void setOutputName(String outputName) {
        this.outputName = outputName;
    }
}
