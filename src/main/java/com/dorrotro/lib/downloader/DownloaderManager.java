package com.dorrotro.lib.downloader;

import android.os.Handler;
import android.os.Looper;

import com.dorrotro.lib.downloader.listener.DownloadListener;
import com.dorrotro.lib.downloader.listener.DownloadProgressListener;
import com.dorrotro.lib.utils.CacheDiskUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files on the download executor with OkHttp and tells the listeners on the main
 * thread. Each download gets a tag; {@link #hasTask(String)} is true while it runs, and
 * {@link #cancel(String)} stops it, after which its listener hears only onCancel. A file is
 * written to "name.tmp" first and renamed once complete.
 */
public final class DownloaderManager {

    private static volatile DownloaderManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> runningTags = ConcurrentHashMap.newKeySet();
    private Executor executor;
    private OkHttpClient okHttpClient;
    private CacheDiskUtils cacheDiskUtils;

    private DownloaderManager() {
    }

    public static DownloaderManager getInstance() {
        if (instance == null) {
            synchronized (DownloaderManager.class) {
                if (instance == null) {
                    instance = new DownloaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * The app's disk cache; kept for the downloader, which so far needs no records of its own.
     */
    public void setCacheDiskUtils(CacheDiskUtils cacheDiskUtils) {
        this.cacheDiskUtils = cacheDiskUtils;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    public String download(DownloadRequest request, DownloadListener listener) {
        return download(request, listener, null);
    }

    /**
     * Starts the download.
     *
     * @param progressListener may be null
     * @return the download's tag
     */
    public String download(final DownloadRequest request, final DownloadListener listener, final DownloadProgressListener progressListener) {
        final String tag = UUID.randomUUID().toString();
        final String url = request.getUrl();
        runningTags.add(tag);
        executor().execute(() -> {
            post(() -> listener.onStart(url));
            try {
                File file = fetch(tag, request, progressListener);
                post(() -> {
                    if (runningTags.remove(tag)) {
                        listener.onSuccess(url, file);
                    } else {
                        listener.onCancel(url);
                    }
                });
            } catch (Exception e) {
                post(() -> {
                    if (runningTags.remove(tag)) {
                        listener.onError(url, e);
                    } else {
                        listener.onCancel(url);
                    }
                });
            }
        });
        return tag;
    }

    /**
     * Whether the download with this tag is still running.
     */
    public boolean hasTask(String tag) {
        return tag != null && runningTags.contains(tag);
    }

    /**
     * Stops the download with this tag: it writes no more of its file.
     */
    public void cancel(String tag) {
        if (tag != null) {
            runningTags.remove(tag);
        }
    }

    private File fetch(String tag, DownloadRequest request, DownloadProgressListener progressListener) throws IOException {
        String url = request.getUrl();
        File dir = new File(request.getOutputPath());
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("can't create " + dir);
        }
        File target = new File(dir, request.getOutputName());
        File temp = new File(dir, request.getOutputName() + ".tmp");
        Request httpRequest = new Request.Builder().url(url).get().build();
        try (Response response = client().newCall(httpRequest).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("download failed: " + response.code() + " " + url);
            }
            long total = body.contentLength();
            long current = 0;
            int lastProgress = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    if (!runningTags.contains(tag)) {
                        throw new IOException("cancelled: " + url);
                    }
                    out.write(buffer, 0, len);
                    current += len;
                    int progress = total > 0 ? (int) (current * 100 / total) : 0;
                    if (progressListener != null && progress != lastProgress) {
                        lastProgress = progress;
                        final long now = current;
                        post(() -> progressListener.onProgress(url, now, total, progress));
                    }
                }
            }
        }
        if (target.exists() && !target.delete()) {
            throw new IOException("can't replace " + target);
        }
        if (!temp.renameTo(target)) {
            throw new IOException("can't rename " + temp);
        }
        return target;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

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
}
