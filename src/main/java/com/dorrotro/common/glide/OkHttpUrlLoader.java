/*
 * A Glide model loader that turns each GlideUrl into an InputStream load over an OkHttp
 * Call.Factory. Glide calls Factory.build, which hands the one factory it was given to every
 * loader it creates.
 */
package com.dorrotro.common.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

/**
 * Loads network images with OkHttp (OkHttpStreamFetcher), replacing Glide's default HttpURLConnection loader
 */
class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory client;

    OkHttpUrlLoader(Call.Factory client) {
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // Keys the load by the GlideUrl itself, so cache lookups use that model. Width, height and
        // options are not used, and the network work is left to OkHttpStreamFetcher.
        return new LoadData<>(model, new OkHttpStreamFetcher(client, model));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Claims every GlideUrl with no check.
        return true;
    }

    static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final Call.Factory client;

        Factory(Call.Factory client) {
            this.client = client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(client);
        }

        /**
         * Nothing to release here: the client comes in through the constructor and is not closed
         * by this factory.
         */
        @Override
        public void teardown() {
        }
    }
}
