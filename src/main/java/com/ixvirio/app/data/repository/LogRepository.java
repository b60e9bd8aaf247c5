/*
 * Sends a debug report. It first asks the server for an upload token. It then copies the end of
 * the most recently modified file in the log folder into a cache file. Finally it uploads that
 * copy and emits the upload's key. The upload runs asynchronously, and its listener ends the
 * Observable with the key or the error.
 */
package com.ixvirio.app.data.repository;

import com.dorrotro.common.tools.AppTools;
import com.dorrotro.feature.account.repository.api.AccountApi;
import com.dorrotro.feature.account.repository.datasoure.RemoteDatasource;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadManager;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.impl.qiniu.QNRequest;
import com.dorrotro.lib.uploader.listener.SimpleUploadListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.inject.Inject;

import rx.Observable;

/**
 * The app's log, as the feedback page sends it for a debug report: the end of the newest log file
 * is uploaded to the app's file host.
 */
public class LogRepository {
    private final RemoteDatasource remote;

    @Inject
    public LogRepository() {
        this.remote = new RemoteDatasource(new AccountApi());
    }

    /**
     * Uploads the last {@code maxKb} KB of the newest log file; emits the uploaded file's key.
     */
    public Observable<String> upload(int maxKb) {
        // The token request runs first, and its answer is JSON whose "upload_token" is read, or an
        // empty string when that field is absent.
        return remote.getUploadLoginToken("log").flatMap(answer -> Observable.<String>create(subscriber -> {
            try {
                QNRequest request = new QNRequest();
                // maxKb is converted to bytes as a long; for example, 512 gives 524288 bytes.
                request.setFile(tail(newestLog(), maxKb * 1024L).getPath());
                request.setThreshold(Integer.MAX_VALUE);
                request.setToken(new JSONObject(answer).optString("upload_token", ""));
                // The upload goes to a separate server address, named by this key, not to the API
                // server.
                request.setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("qiniuURL"));
                UploadManager.getInstance().uploadAsync(request, new SimpleUploadListener() {
                    @Override
                    public void onError(String key, UploadException e) {
                        // A failed upload ends the stream with the error; a successful one emits
                        // the key once and then completes.
                        subscriber.onError(e);
                    }

                    @Override
                    public void onSuccess(String key, UploadResponse response) {
                        subscriber.onNext(key);
                        subscriber.onCompleted();
                    }
                }, null);
            } catch (Exception e) {
                // Failures before the upload starts, such as no log file, an unreadable file or an
                // answer that is not JSON, reach the subscriber here instead of escaping create.
                subscriber.onError(e);
            }
        }));
    }

    private static File newestLog() throws FileNotFoundException {
        // listFiles gives null for a missing folder. That case and an empty folder both end in
        // FileNotFoundException.
        File[] logs = new File(AppTools.getLogFilePath()).listFiles(File::isFile);
        File newest = null;
        for (File log : logs == null ? new File[0] : logs) {
            // The comparison is strict, so among files with the same time the first one listed
            // wins.
            if (newest == null || log.lastModified() > newest.lastModified()) {
                newest = log;
            }
        }
        if (newest == null) {
            throw new FileNotFoundException("no log file");
        }
        return newest;
    }

    /**
     * A copy of the file's last bytes, at most {@code max}.
     */
    private static File tail(File log, long max) throws IOException {
        // The same cache file is used and overwritten on each report.
        File copy = new File(AppTools.getBaseCachePath(), "log_report.txt");
        try (RandomAccessFile in = new RandomAccessFile(log, "r");
             FileOutputStream out = new FileOutputStream(copy)) {
            // Starts max bytes before the end, or at 0 for a shorter file. For example, a 300 KB
            // log with max 100 KB copies its last 100 KB, while a 40 KB log is copied whole.
            long start = Math.max(0, in.length() - max);
            byte[] bytes = new byte[(int) (in.length() - start)];
            in.seek(start);
            in.readFully(bytes);
            out.write(bytes);
        }
        return copy;
    }
}
