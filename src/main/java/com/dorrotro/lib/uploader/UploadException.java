package com.dorrotro.lib.uploader;

/**
 * An upload that failed: the file, the token or the upload host.
 */
public class UploadException extends Exception {

    public UploadException(String message) {
        super(message);
    }

    public UploadException(String message, Throwable cause) {
        super(message, cause);
    }
}
