package com.ixvirio.app.rn;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.downloader.DownloadRequest;
import com.dorrotro.lib.downloader.DownloaderManager;
import com.dorrotro.lib.utils.Utils;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the React Native bundle: where it lies on the device, fetching it from the server and
 * telling the screens that wait for it.
 */
public class SplashScreenHost {

    private static final String BUNDLE_NAME = "index.android.bundle";

    private static final List<DownloadListener> listeners = new CopyOnWriteArrayList<>();
    private static boolean downloading;

    /**
     * The screens that show a splash while React Native loads.
     */
    public interface SplashScreenListener {

        void showSplashView();

        void hideSplashView();
    }

    /**
     * The environment the bundle runs in.
     */
    public static String getEnv() {
        return AppTools.isDebug() ? "debug" : "release";
    }

    public static void addDownloadListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public static void removeDownloadListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    public static String getBundlePath() {
        return new File(Utils.getApp().getFilesDir(), "react/" + BUNDLE_NAME).getAbsolutePath();
    }

    /**
     * Fetches the bundle from the server; while a download runs, another one is not started.
     *
     * @param force whether to fetch it again when it is already on the device
     */
    public static synchronized void downloadBundle(boolean force) {
        final File bundle = new File(getBundlePath());
        if (downloading || (!force && bundle.exists())) {
            return;
        }
        downloading = true;
        DownloadRequest request = new DownloadRequest();
        request.setUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress() + "/react/" + BUNDLE_NAME);
        request.setOutputPath(bundle.getParent());
        request.setOutputName(BUNDLE_NAME);
        DownloaderManager.getInstance().download(request, new com.dorrotro.lib.downloader.listener.DownloadListener() {
            @Override
            public void onStart(String url) {
            }

            @Override
            public void onSuccess(String url, File file) {
                downloading = false;
                for (DownloadListener listener : listeners) {
                    listener.onSuccess(file.getAbsolutePath());
                }
            }

            @Override
            public void onError(String url, Exception e) {
                downloading = false;
                for (DownloadListener listener : listeners) {
                    listener.onError(e);
                }
            }

            @Override
            public void onCancel(String url) {
                downloading = false;
            }
        });
    }
}
