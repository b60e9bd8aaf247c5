package com.ixvirio.app.data.entity;

/**
 * A photo queued for upload: the file to send (the compressed copy in the cache, or the original
 * itself when the original is sent) and the original it came from.
 */
public class CompressPhoto {

    private final String path;
    private final String originPath;
    private final boolean origin;

    public CompressPhoto(String path, String originPath, boolean origin) {
        this.path = path;
        this.originPath = originPath;
        this.origin = origin;
    }

    /**
     * The file that is uploaded.
     */
    public String getPath() {
        return path;
    }

    public String getOriginPath() {
        return originPath;
    }

    /**
     * True when the original is sent as it is, so there is no compressed copy to remake.
     */
    public boolean isOrigin() {
        return origin;
    }
}
