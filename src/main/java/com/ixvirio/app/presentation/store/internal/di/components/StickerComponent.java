/*
 * Declares injection for the four sticker store screens: MineStickerActivity and the detail,
 * download and list screens. Each receives a presenter through its own overload.
 */
package com.ixvirio.app.presentation.store.internal.di.components;

import com.ixvirio.app.presentation.store.view.activity.MineStickerActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerDetailActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerDownloadActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerListActivity;

/**
 * Injects the sticker store's screens.
 */
public interface StickerComponent {

    void inject(MineStickerActivity activity);

    void inject(StickerDetailActivity activity);

    void inject(StickerDownloadActivity activity);

    void inject(StickerListActivity activity);
}
