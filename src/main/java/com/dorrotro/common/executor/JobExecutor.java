package com.dorrotro.common.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} that hands each task to the executor it wraps (a thread pool, or
 * AsyncTask's serial or pooled executor).
 */
public class JobExecutor implements Executor {

    private final Executor executor;

    public JobExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(@NonNull Runnable runnable) {
        executor.execute(runnable);
    }
}
