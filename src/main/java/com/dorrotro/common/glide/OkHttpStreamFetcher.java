/*
 * Glide data fetcher that loads an image URL with OkHttp on the app's photo download executor and
 * hands the body stream to Glide. loadData registers the URL's progress listener when a
 * CustomGlideUrl carries one, and builds the request with the URL's headers. It then runs the call
 * synchronously on the executor, routes the result through onResponse or onFailure, and finally
 * removes the listener. Glide later calls cleanup to close the stream and body, and may call
 * cancel to cancel the stored call.
 */
package com.dorrotro.common.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.bumptech.glide.util.Preconditions;
import com.dorrotro.common.executor.net.http.QiniuDownloadInterceptor;
import com.dorrotro.common.executor.net.http.listener.ProgressListener;
import com.dorrotro.common.tools.AppTools;
import com.dorrotro.lib.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {

    private final Call.Factory client;
    private final GlideUrl glideUrl;

    private InputStream stream;
    private ResponseBody responseBody;

    private DataCallback<? super InputStream> callback;

    /**
     * Volatile so that cancel, which may run on another thread, sees the call assigned in
     * loadData.
     */
    private volatile Call call;
    private final QiniuDownloadInterceptor qiniuprocess;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        this.client = client;
        this.glideUrl = url;
        this.qiniuprocess = new QiniuDownloadInterceptor();
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super InputStream> callback) {
        ProgressListener listener = null;
        if (glideUrl instanceof CustomGlideUrl) {
            listener = ((CustomGlideUrl) glideUrl).getProgressListener();
        }
        LogUtil.d("GlideUrl null != listener:{}", null != listener);
        // A final copy is needed because listener is reassigned and cannot be captured by the
        // executor lambda.
        final ProgressListener finalListener_ = listener;
        if (null != listener) {
            // Keyed by toStringUrl; this string must equal the URL string the progress reporter
            // looks up, or the listener is never found.
            GlideDispatchProgressManager.getInstance().addListener(glideUrl.toStringUrl(), listener);
        }

        Request.Builder builder = new Request.Builder().url(glideUrl.toStringUrl());
        builder = qiniuprocess.processBuild(builder, glideUrl.toStringUrl());
        for (Map.Entry<String, String> headerEntry : glideUrl.getHeaders().entrySet()) {
            builder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = builder.build();
        // Stored before the call starts so onResponse and onFailure, which read this field, can
        // report to it.
        this.callback = callback;
        request = qiniuprocess.processRequest(request);
        call = client.newCall(request);

        final Call finalCall_ = call;
        AppTools.getAppExecutors().photoDownloadExecutor().execute(() -> {
            try {
                // execute blocks this executor thread until the response headers arrive; the
                // Callback methods are then called directly on the same thread.
                Response response = finalCall_.execute();
                onResponse(finalCall_, response);
            } catch (IOException e) {
                onFailure(finalCall_, e);
            }
            LogUtil.d("GlideUrl null != listener2:{}", null != finalListener_);
            if (null != finalListener_) {
                LogUtil.d("GlideUrl removeListener");
                // Runs whether the call succeeded or threw IOException, so the listener entry does
                // not outlive the load.
                GlideDispatchProgressManager.getInstance().removeListener(glideUrl.toStringUrl());
            }
        });
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        LogUtil.e("OkHttp failed to obtain result {}", e.getMessage());
        // Read into a local so that a concurrent cleanup nulling the field cannot take effect
        // between the check and the call.
        DataCallback<? super InputStream> localCallback = callback;
        if (localCallback != null) {
            localCallback.onLoadFailed(e);
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        LogUtil.d("OkHttp url:{} nResponse:{} isSuccessful:{}", response.request().url(), response, response.isSuccessful());
        // Kept in the field even on failure so that cleanup closes the body either way.
        responseBody = response.body();
        if (response.isSuccessful()) {
            long contentLength = Preconditions.checkNotNull(responseBody).contentLength();
            // Wraps the body stream with the declared content length, so the bytes read are
            // checked against the length the server announced.
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            callback.onDataReady(stream);
        } else {
            // A non-2xx status reaches Glide as an HttpException carrying the status message and
            // code.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public void cleanup() {
        try {
            // The stream is closed before the body; a close failure is ignored so that the body is
            // still released.
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Do our best to finish cleanup.
        }
        if (responseBody != null) {
            responseBody.close();
        }
        // Clearing the callback detaches this fetcher from the Glide request once cleanup has run.
        callback = null;
    }

    @Override
    public void cancel() {
        Call local = call;
        if (local != null) {
            // Cancelling makes a blocked execute throw IOException, which reaches Glide through
            // onFailure.
            local.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the data came over the network rather than from a cache.
        return DataSource.REMOTE;
    }
}
