/*
 * Uploads a file in two steps: it posts to the server's token path and reads "upload_token" from
 * the JSON answer, then, on an io thread, optionally scales the image into a cache file and sends
 * it with that token to the host stored under "qiniuURL". The result and errors reach the callback
 * on the main thread. The running map holds each upload's subscription under a random id from
 * start until it completes, fails or is cancelled. Progress is passed on only while the id is in
 * the map, and any scaled copy is deleted when the upload ends or is unsubscribed.
 */
package com.ixvirio.uploadservice.manager;

import android.content.Context;

import com.dorrotro.common.executor.net.http.HttpExecutor;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.common.tools.ImageTools;
import com.dorrotro.lib.uploader.ImageResult;
import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.impl.qiniu.QNRequest;
import com.dorrotro.lib.uploader.listener.SimpleUploadListener;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.domain.ImageInfo;
import com.ixvirio.uploadservice.ServerResponse;
import com.ixvirio.uploadservice.UploadInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The old chat's uploads: takes an upload token from the server at the given path, then sends the
 * file to the upload host ("qiniuURL") through the build's uploader. Each upload has an id until it
 * ends; a cancelled upload tells its callback nothing more.
 */
public final class UploadManager {

    /**
     * Created eagerly; the static cancel works on this instance's map, so both share one set of
     * running uploads.
     */
    private static final UploadManager INSTANCE = new UploadManager();

    /**
     * Concurrent because upload, cancel and both result handlers change it, and the uploader's
     * progress listener reads it.
     */
    private final Map<String, Subscription> running = new ConcurrentHashMap<>();

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stops the upload with this id; nothing happens when it has ended.
     */
    public static void cancel(String uploadId) {
        // Removing first means the progress check sees no entry and finds nothing more to report.
        // Unsubscribing stops the chain before its result handlers run and fires doOnUnsubscribe,
        // which deletes a scaled copy.
        Subscription subscription = INSTANCE.running.remove(uploadId);
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Uploads an image, first scaled down to the app's size when {@code compress}.
     */
    public void uploadImage(String filePath, String tokenPath, boolean compress, UploadCallback callback) {
        upload(filePath, tokenPath, compress, true, callback);
    }

    public void uploadFile(String filePath, String tokenPath, UploadCallback callback) {
        upload(filePath, tokenPath, false, false, callback);
    }

    private void upload(final String filePath, String tokenPath, final boolean compress, final boolean image,
                        final UploadCallback callback) {
        // The id is fixed before the request so that the map, the progress check and the error
        // report all share it.
        final String uploadId = UUID.randomUUID().toString();
        final Context context = BaseApplication.getApplication();
        HttpExecutor http = AppTools.getNetExecutors().getHttpExecutor();
        // Empty: the token request carries no fields; the token path alone selects the answer.
        Map<String, Object> params = new HashMap<>();
        // The token address is the server address, "/" and tokenPath; a tokenPath of "chat/token"
        // gives "<server>/chat/token".
        Subscription subscription = http.postWithObservable(http.getServerAddress() + "/" + tokenPath, params,
                String.class, false, false)
                .observeOn(Schedulers.io())
                .flatMap(answer -> {
                    // Scaling runs here on the io thread rather than the caller's. The result is
                    // either a new cache file or the original path when no scaling happened.
                    String prepared = prepare(filePath, compress);
                    // Both hooks call discard, so the scaled copy goes whether the upload
                    // succeeds, fails or is cancelled; discard never touches the original.
                    return send(uploadId, prepared, token(answer), context, callback)
                            .doOnTerminate(() -> discard(prepared, filePath))
                            .doOnUnsubscribe(() -> discard(prepared, filePath));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Removed before the callback runs, so a later cancel with this id does
                    // nothing and progress reports stop.
                    running.remove(uploadId);
                    ImageResult result = response.parseImageResult();
                    String url = result.getUrl();
                    String key = result.getKey();
                    // When the URL ends with the key, the host is the URL without it, so "h/k1"
                    // with key "k1" gives "h/". Otherwise "/" is appended to the whole URL, so "h"
                    // gives "h/".
                    String host = url.endsWith(key) ? url.substring(0, url.length() - key.length()) : url + "/";
                    callback.onCompleted(new QiniuUploadInfo(host, key,
                            image ? new ImageInfo(url, result.getWidth(), result.getHeight()) : null));
                }, e -> {
                    // No progress is kept, so uploaded bytes are reported as 0 and the total is
                    // the file's current length, which is 0 for a missing file. String.valueOf
                    // turns a null message into "null".
                    running.remove(uploadId);
                    callback.onError(context, new UploadInfo(uploadId, 0, new File(filePath).length()),
                            new ServerResponse(String.valueOf(e.getMessage())), e);
                });
        // When the chain has already ended by this point, it is not stored, so no entry is left
        // that nothing would remove.
        if (!subscription.isUnsubscribed()) {
            running.put(uploadId, subscription);
        }
        // Called after subscribing. When upload runs on the main thread, results posted there
        // arrive only after this call.
        callback.onUploadStarted(uploadId);
    }

    /**
     * A null answer, text that is not JSON, or a missing field all give "", and that empty token
     * is still sent.
     */
    private static String token(String answer) {
        try {
            return new JSONObject(answer == null ? "{}" : answer).optString("upload_token", "");
        } catch (JSONException e) {
            return "";
        }
    }

    private static String prepare(String filePath, boolean compress) {
        if (!compress) {
            return filePath;
        }
        // The scaled copy is named by the current time in milliseconds in the image cache
        // directory. If resizing fails, the original path is used.
        String scaled = AppTools.getImageCachePath() + File.separator + System.currentTimeMillis();
        return ImageTools.resizeImageExByConfig(filePath, scaled) ? scaled : filePath;
    }

    private static void discard(String prepared, String filePath) {
        if (!prepared.equals(filePath)) {
            new File(prepared).delete();
        }
    }

    /**
     * Wraps the uploader's callbacks in an Observable: success emits the response and then
     * completes, and failure ends it with the UploadException.
     */
    private Observable<UploadResponse> send(String uploadId, String filePath, String token, Context context,
                                            UploadCallback callback) {
        return Observable.create(subscriber -> {
            QNRequest request = new QNRequest();
            request.setFile(filePath);
            request.setThreshold(Integer.MAX_VALUE);
            request.setToken(token);
            request.setServerUrl(AppTools.getNetExecutors().getHttpExecutor().getServerAddress("qiniuURL"));
            com.dorrotro.lib.uploader.UploadManager.getInstance().uploadAsync(request, new SimpleUploadListener() {
                @Override
                public void onError(String key, UploadException e) {
                    subscriber.onError(e);
                }

                @Override
                public void onSuccess(String key, UploadResponse response) {
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                }
            }, (file, current, total, progress) -> {
                // The progress listener calls the callback directly from the uploader's thread. It
                // is silent once the id has left the map after a cancel or a result.
                if (running.containsKey(uploadId)) {
                    callback.onProgress(context, new UploadInfo(uploadId, current, total));
                }
            });
        });
    }
}
