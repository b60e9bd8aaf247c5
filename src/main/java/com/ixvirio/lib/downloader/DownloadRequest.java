package com.ixvirio.lib.downloader;

/**
 * Where a download of {@link Downloader} is saved: a file path.
 */
public class DownloadRequest {
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder setFilePath(String filePath) {
            request.filePath = filePath;
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }

    /**
     * The options of an audio download: the file it is saved to.
     */
    public static class AudioLoadOptions extends Builder {

        public AudioLoadOptions setSavePath(String savePath) {
            setFilePath(savePath);
            return this;
        }
    }
}
