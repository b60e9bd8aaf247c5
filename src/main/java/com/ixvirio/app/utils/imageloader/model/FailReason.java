package com.ixvirio.app.utils.imageloader.model;

/**
 * Why an image failed to load: its kind and the error behind it.
 */
public class FailReason {
    private final FailType type;
    private final Throwable cause;

    public enum FailType {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
    }

    public FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public FailType getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }
}
