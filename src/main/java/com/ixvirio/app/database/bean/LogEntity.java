package com.ixvirio.app.database.bean;

/**
 * One stored log line: its text, its priority and when it was written.
 */
public class LogEntity {

    private String message;
    private int priority;
    private long ts;

    public String getMessage() {
        return message;
    }

    public int getPriority() {
        return priority;
    }

    public long getTs() {
        return ts;
    }
}
