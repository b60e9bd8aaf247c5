/*
 * Runs uploads in the background and reports them on the main thread. Each call queues one job on
 * a lazily created executor, which runs the request with a shared, lazily created OkHttpClient.
 * Every listener callback is posted through a main-looper Handler. A batch sits in the tasks map
 * under a random tag from just before it is queued until its final callback runs, so hasTask and
 * registeListener see it only in that window. A batch's listener fields are read when each
 * callback runs, which is how a newly registered listener picks up later events.
 */
package com.dorrotro.lib.uploader;

import android.os.Handler;
import android.os.Looper;

import com.dorrotro.lib.uploader.impl.qiniu.QNMultiRequest;
import com.dorrotro.lib.uploader.listener.MultiProgressListener;
import com.dorrotro.lib.uploader.listener.ProgressListener;
import com.dorrotro.lib.uploader.listener.SimpleMultiUploadListener;
import com.dorrotro.lib.uploader.listener.SimpleUploadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Runs uploads on the upload executor and tells their listeners on the main thread. A batch
 * gets a tag; while it runs, {@link #hasTask(String)} is true for the tag and other listeners can
 * take over with {@link #registeListener}.
 */
public final class UploadManager {

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile UploadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A concurrent map because batches are added on the caller's thread, removed on the main
     * thread and looked up from any thread.
     */
    private final Map<String, BatchTask> tasks = new ConcurrentHashMap<>();
    /**
     * Null until the first upload, when executor() creates a single-thread one, so uploads then
     * run one after another.
     */
    private Executor executor;
    private OkHttpClient okHttpClient;

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * Uploads one file; the listener's key is the file's path.
     *
     * @param progressListener may be null
     * @return the upload's tag
     */
    public String uploadAsync(final UploadRequest request, final SimpleUploadListener listener, final ProgressListener progressListener) {
        final String tag = UUID.randomUUID().toString();
        final String key = request.getFile();
        executor().execute(() -> {
            // Posted from the worker, so even a caller on the main thread gets onStart only after
            // uploadAsync has returned.
            post(() -> listener.onStart(key));
            try {
                UploadResponse response = request.execute(client(), progressListener == null ? null
                        : (file, current, total, progress) -> post(() -> progressListener.onProgress(file, current, total, progress)));
                post(() -> listener.onSuccess(key, response));
            } catch (UploadException e) {
                post(() -> listener.onError(key, e));
            } catch (RuntimeException e) {
                // Runtime failures also reach the listener as an UploadException; a null message
                // becomes the text "null" through String.valueOf.
                post(() -> listener.onError(key, new UploadException(String.valueOf(e.getMessage()), e)));
            }
        });
        return tag;
    }

    /**
     * Uploads the files of a batch one after the other; the first failure ends the batch.
     *
     * @param progressListener may be null
     * @return the batch's tag
     */
    public String uploadAsync(final QNMultiRequest request, SimpleMultiUploadListener listener, MultiProgressListener progressListener) {
        final String tag = UUID.randomUUID().toString();
        final BatchTask task = new BatchTask(listener, progressListener);
        // Registered before the job is queued, so hasTask is already true when the tag is
        // returned.
        tasks.put(tag, task);
        executor().execute(() -> {
            post(() -> task.listener.onStart());
            List<String> files = new ArrayList<>();
            List<UploadResponse> responses = new ArrayList<>();
            String current = null;
            // current and index live outside the loop so the catch can report which file failed; a
            // failure in getFiles leaves them null and 0.
            int index = 0;
            try {
                files = request.getFiles();
                for (; index < files.size(); index++) {
                    current = files.get(index);
                    final int i = index;
                    final int count = files.size();
                    // The progress listener is read on each byte update, so one swapped in by
                    // registeListener receives progress of the file already running.
                    UploadResponse response = request.upload(client(), current, index, (file, now, total, progress) -> {
                        MultiProgressListener p = task.progressListener;
                        if (p != null) {
                            post(() -> {
                                p.onFileProgress(file, now, total, progress, i);
                                // Each file weighs 100 points: with 4 files, half of the second
                                // file (index 1, progress 50) gives (100 + 50) / 4 = 37 percent.
                                p.onProgress((i * 100 + progress) / count);
                            });
                        }
                    });
                    responses.add(response);
                    final String path = current;
                    post(() -> task.listener.onSuccess(path, response, i));
                }
                final List<String> doneFiles = files;
                post(() -> {
                    // Removed on the main thread just before the final callback, so a listener
                    // registered from the main thread until then still gets onCompleted or
                    // onError.
                    tasks.remove(tag);
                    task.listener.onCompleted(doneFiles, responses);
                });
            } catch (UploadException | RuntimeException e) {
                final UploadException error = e instanceof UploadException ? (UploadException) e
                        : new UploadException(String.valueOf(e.getMessage()), e);
                final String path = current;
                final int i = index;
                post(() -> {
                    tasks.remove(tag);
                    task.listener.onError(path, error, i);
                });
            }
        });
        return tag;
    }

    /**
     * Whether the batch with this tag is still running.
     */
    public boolean hasTask(String tag) {
        // A null tag counts as no task instead of reaching the map, which rejects null keys.
        return tag != null && tasks.containsKey(tag);
    }

    /**
     * Hands the running batch's later callbacks to these listeners.
     */
    public void registeListener(String tag, SimpleMultiUploadListener listener, MultiProgressListener progressListener) {
        BatchTask task = tag == null ? null : tasks.get(tag);
        if (task != null) {
            task.listener = listener;
            task.progressListener = progressListener;
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * synchronized so two first uploads from different threads cannot each create an executor.
     */
    private synchronized Executor executor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }

    private synchronized OkHttpClient client() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    private static final class BatchTask {
        /**
         * volatile because registeListener writes these on its caller's thread while the worker
         * and main threads read them.
         */
        volatile SimpleMultiUploadListener listener;
        volatile MultiProgressListener progressListener;

        BatchTask(SimpleMultiUploadListener listener, MultiProgressListener progressListener) {
            this.listener = listener;
            this.progressListener = progressListener;
        }
    }
}
