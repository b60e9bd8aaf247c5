package com.shizhefei.mvc;

/**
 * Stand-in for the request handle of shizhefei's MVCHelper (not served): stops one running task.
 */
public interface RequestHandle {

    void cancel();

    boolean isRunning();
}
