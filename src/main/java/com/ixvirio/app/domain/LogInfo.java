package com.ixvirio.app.domain;

/**
 * One log line: its text, its priority and when it was written.
 */
public class LogInfo {

    private String message;
    private int priority;
    private long ts;

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
