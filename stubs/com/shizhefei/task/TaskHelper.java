package com.shizhefei.task;

import android.os.Handler;
import android.os.Looper;

import com.shizhefei.mvc.RequestHandle;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the task runner of shizhefei's MVCHelper (not served): runs each task on a background thread
 * and reports to its callback on the main thread. A cancelled task reports {@link Code#CANCEL}; after
 * {@link #destroy()} the callbacks get nothing more.
 */
public class TaskHelper<BASE_DATA> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<Run<?>> running = new LinkedHashSet<>();
    private boolean destroyed;

    public <DATA extends BASE_DATA> RequestHandle execute(ITask<DATA> task, Callback<DATA> callback) {
        Run<DATA> run = new Run<>(task, callback);
        synchronized (running) {
            running.add(run);
        }
        callback.onPreExecute(task);
        EXECUTOR.execute(run);
        return run;
    }

    /**
     * Cancels every running task; their callbacks are not called again.
     */
    public void destroy() {
        synchronized (running) {
            destroyed = true;
            for (Run<?> run : running) {
                run.task.cancel();
            }
            running.clear();
        }
    }

    private class Run<DATA> implements Runnable, RequestHandle {
        final ITask<DATA> task;
        final Callback<DATA> callback;
        volatile boolean cancelled;

        Run(ITask<DATA> task, Callback<DATA> callback) {
            this.task = task;
            this.callback = callback;
        }

        @Override
        public void run() {
            DATA data = null;
            Exception error = null;
            try {
                data = task.execute();
            } catch (Exception e) {
                error = e;
            }
            final Code code = cancelled ? Code.CANCEL : error == null ? Code.SUCCESS : Code.EXCEPTION;
            final DATA result = data;
            final Exception exception = error;
            handler.post(() -> {
                synchronized (running) {
                    if (destroyed || !running.remove(this)) {
                        return;
                    }
                }
                callback.onPostExecute(task, code, exception, result);
            });
        }

        @Override
        public void cancel() {
            cancelled = true;
            task.cancel();
        }

        @Override
        public boolean isRunning() {
            synchronized (running) {
                return running.contains(this);
            }
        }
    }
}
