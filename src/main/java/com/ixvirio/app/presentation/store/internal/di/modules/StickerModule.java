package com.ixvirio.app.presentation.store.internal.di.modules;

import com.ixvirio.app.data.net.store.StickerApi;

/**
 * Provides the sticker store's server client.
 */
public class StickerModule {

    public StickerApi provideStickerApi() {
        return new StickerApi();
    }
}
