package com.shizhefei.task;

/**
 * Stand-in for the outcome codes of shizhefei's MVCHelper task helper (not served).
 */
public enum Code {
    SUCCESS, EXCEPTION, CANCEL
}
