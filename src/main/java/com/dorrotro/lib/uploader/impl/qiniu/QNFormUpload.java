/*
 * Sends one file to the Qiniu upload host as a multipart form holding the token and the file. It
 * turns the host's reply into an UploadResponse or an UploadException. When a progress listener is
 * given, the file part is wrapped in ProgressBody, which counts bytes as OkHttp writes them and
 * reports percent on that writing thread. The call is executed synchronously, so post blocks its
 * caller until the reply has been read.
 */
package com.dorrotro.lib.uploader.impl.qiniu;

import com.dorrotro.lib.uploader.UploadException;
import com.dorrotro.lib.uploader.UploadResponse;
import com.dorrotro.lib.uploader.listener.ProgressListener;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Qiniu form upload: one multipart POST to the upload host with the fields "token" and "file";
 * the host answers 200 with a JSON body, or an error status with {"error": ...}.
 */
final class QNFormUpload {

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private QNFormUpload() {
    }

    /**
     * Sends the file and returns the host's answer.
     *
     * @param key the name progress is reported under
     */
    static UploadResponse post(OkHttpClient client, String serverUrl, String token, final File file,
                               final String key, final ProgressListener progressListener) throws UploadException {
        // Checked in this order before any network work, so a missing server, token or file fails
        // at once with its own message.
        if (serverUrl == null || serverUrl.isEmpty()) {
            throw new UploadException("no upload server");
        }
        if (token == null || token.isEmpty()) {
            throw new UploadException("no upload token");
        }
        if (file == null || !file.isFile()) {
            throw new UploadException("file not found: " + file);
        }
        RequestBody fileBody = RequestBody.create(OCTET_STREAM, file);
        if (progressListener != null) {
            fileBody = new ProgressBody(fileBody, key, progressListener);
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // try-with-resources closes the response even when the status check throws; that
        // UploadException is not caught below and reaches the caller unchanged.
        try (Response response = client.newCall(new Request.Builder().url(serverUrl).post(body).build()).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            if (!response.isSuccessful()) {
                // A non-2xx status puts the status code and the body text into the message.
                throw new UploadException("upload failed: " + response.code() + " " + text);
            }
            return new UploadResponse(serverUrl, file, text);
        } catch (IOException | IllegalArgumentException e) {
            throw new UploadException(e.getMessage(), e);
        }
    }

    /**
     * Counts the bytes written of a body.
     */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final String key;
        private final ProgressListener listener;

        ProgressBody(RequestBody delegate, String key, ProgressListener listener) {
            this.delegate = delegate;
            this.key = key;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Read once before writing; an unknown (negative) length makes every report 0 percent.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written = 0;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // For example, 500 of 2000 bytes written gives 500 * 100 / 2000 = 25; long
                    // arithmetic keeps large files from overflowing before the division.
                    int progress = total > 0 ? (int) (written * 100 / total) : 0;
                    listener.onProgress(key, written, total, progress);
                }
            });
            delegate.writeTo(counting);
            // The counting sink is buffered, so without this flush its last bytes would stay in
            // the buffer and never reach the request.
            counting.flush();
        }
    }
}
