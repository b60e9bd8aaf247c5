package com.shizhefei.task;

/**
 * Stand-in for the task of shizhefei's MVCHelper task helper (not served): one piece of blocking work that
 * {@link TaskHelper} runs off the main thread.
 */
public interface ITask<DATA> {

    /**
     * Does the work on a background thread and returns its result; a thrown exception is the failure.
     */
    DATA execute() throws Exception;

    /**
     * Asks the running work to stop.
     */
    void cancel();
}
