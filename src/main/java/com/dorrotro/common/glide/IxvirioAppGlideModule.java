/*
 * Configures Glide at startup. applyOptions makes Glide's disk cache the single DiskCache held
 * here. registerComponents routes network loads through an OkHttp client whose network interceptor
 * wraps each response body to report reading progress. Because Glide and GlideAppTools both reach
 * the cache through getDiskCache, a file looked up or written by address is the one Glide loads
 * from.
 */
package com.dorrotro.common.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.dorrotro.common.tools.AppTools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * The app's Glide configuration: network images go through OkHttp (which can report download progress) and this
 * class holds the disk cache, through which GlideAppTools looks up and writes cache files by address.
 */
@GlideModule
public class IxvirioAppGlideModule extends AppGlideModule {

    /**
     * Shared by Glide and GlideAppTools and only touched under the class lock in getDiskCache.
     */
    private static DiskCache diskCache;
    private static File diskCacheDir;

    /**
     * Image disk cache (Glide's default directory and size), created on first use, the same instance Glide uses
     */
    static synchronized DiskCache getDiskCache(Context context) {
        File dir = new File(context.getApplicationContext().getCacheDir(), DiskCache.Factory.DEFAULT_DISK_CACHE_DIR);
        // A cache is built only when none exists or the cache directory has changed; otherwise
        // repeated and concurrent callers get the same instance.
        if (diskCache == null || !dir.equals(diskCacheDir)) {
            diskCacheDir = dir;
            diskCache = DiskLruCacheWrapper.create(dir, DiskCache.Factory.DEFAULT_DISK_CACHE_SIZE);
        }
        return diskCache;
    }

    @Override
    public void applyOptions(@NonNull final Context context, @NonNull GlideBuilder builder) {
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // Glide builds its disk cache from this factory, which returns the same object
                // GlideAppTools uses rather than opening a second cache over that directory.
                return getDiskCache(context);
            }
        });
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient client = AppTools.getOkHttpClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    // A response with no body has nothing to read, so it passes through unwrapped.
                    if (response.body() == null) {
                        return response;
                    }
                    return response.newBuilder()
                            .body(new ProgressResponseBody(response.request().url(), response.body()))
                            .build();
                })
                .build();
        // Loads of a GlideUrl, CustomGlideUrl included, to an InputStream now use this client,
        // replacing the loaders Glide registers for that pair.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide skips scanning the manifest for modules, so this annotated module is the whole
        // configuration.
        return false;
    }

    /**
     * While reading, hands the progress to GlideDispatchProgressManager, which passes it to the address's listener
     */
    private static class ProgressResponseBody extends ResponseBody {
        private final HttpUrl url;
        private final ResponseBody body;
        /**
         * Created once in source(), so every read shares one forwarding source and its running
         * byte count.
         */
        private BufferedSource source;

        ProgressResponseBody(HttpUrl url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long totalBytesRead = 0L;

                    @Override
                    public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // End of stream returns -1, which must not be added to the total. A
                        // 4096-byte body read as 2048 and 2048 reports 2048, then 4096 with done
                        // false, then 4096 with done true.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        GlideDispatchProgressManager.getInstance()
                                .onProgress(url, totalBytesRead, contentLength(), bytesRead == -1);
                        return bytesRead;
                    }
                });
            }
            return source;
        }
    }
}
