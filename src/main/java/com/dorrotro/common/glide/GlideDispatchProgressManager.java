/*
 * Routes download progress from the network layer to per-URL listeners on the main thread. A
 * lazily created single instance maps each URL string to a weak reference to its listener, so
 * registering does not keep a listener alive. Adds and removes are posted to the main thread.
 * onProgress looks up the listener by the full URL and posts the callback to the main thread,
 * dropping entries whose listener has been collected.
 */
package com.dorrotro.common.glide;

import com.dorrotro.common.executor.net.http.listener.ProgressListener;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.downloader.DownloaderManager;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public final class GlideDispatchProgressManager implements ProgressListener {

    private static GlideDispatchProgressManager instance;

    /**
     * A concurrent map, because lookups run on the thread reporting progress while writes run on
     * the main thread. A second add for the same URL replaces the first listener.
     */
    private final Map<String, WeakReference<ProgressListener>> listenersMap = new ConcurrentHashMap<>();

    public static GlideDispatchProgressManager getInstance() {
        if (instance == null) {
            synchronized (DownloaderManager.class) {
                if (instance == null) {
                    instance = new GlideDispatchProgressManager();
                }
            }
        }
        return instance;
    }

    private GlideDispatchProgressManager() {

    }

    public void addListener(String url, ProgressListener listener) {
        if (StringUtils.isEmpty(url) || null == listener) {
            return;
        }
        // Posted rather than applied at once, so a progress event that arrives before the main
        // thread runs this finds no listener.
        AppTools.getAppExecutors().mainThread().execute(() -> listenersMap.put(url, new WeakReference<>(listener)));
    }

    public void removeListener(String url) {
        if (StringUtils.isEmpty(url)) {
            return;
        }
        AppTools.getAppExecutors().mainThread().execute(() -> listenersMap.remove(url));
    }

    ProgressListener getProgressListener(final String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        if (listenersMap.isEmpty()) {
            return null;
        }
        WeakReference<ProgressListener> mWeakProgressListener = listenersMap.get(url);
        if (null == mWeakProgressListener) {
            return null;
        }
        ProgressListener listener = mWeakProgressListener.get();
        if (null == listener) {
            // A collected listener has its entry removed asynchronously, and null is returned to
            // the caller.
            removeListener(url);
        }
        return listener;
    }

    @Override
    public void onProgress(HttpUrl url, long bytesRead, long contentLength, boolean done) {
        // The key is the HttpUrl's java.net.URL string, so it must match the string passed to
        // addListener exactly.
        ProgressListener listener = getProgressListener(url.url().toString());
        if (null != listener) {
            AppTools.getAppExecutors().mainThread().execute(() -> {
                LogUtil.d("url:{} bytesWritten:{} contentLength:{} done:{}", url, bytesRead, contentLength, done);
                listener.onProgress(url, bytesRead, contentLength, done);
            });
        }
    }
}
