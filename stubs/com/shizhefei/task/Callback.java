package com.shizhefei.task;

/**
 * Stand-in for the callback of shizhefei's MVCHelper task helper (not served); both calls come on the main
 * thread.
 */
public abstract class Callback<DATA> {

    /**
     * Before the task starts.
     */
    public void onPreExecute(Object task) {
    }

    /**
     * When the task has ended: with its result on {@link Code#SUCCESS}, its exception on {@link Code#EXCEPTION}.
     */
    public abstract void onPostExecute(Object task, Code code, Exception exception, DATA data);
}
