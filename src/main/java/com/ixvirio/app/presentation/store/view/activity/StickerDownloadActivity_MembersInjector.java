package com.ixvirio.app.presentation.store.view.activity;

import com.ixvirio.app.presentation.store.presenter.StickerDownloadPresenter;

/**
 * Sets the injected members of {@link StickerDownloadActivity}, written in the generated form.
 */
public final class StickerDownloadActivity_MembersInjector {

    private StickerDownloadActivity_MembersInjector() {
    }

    public static void injectPresenter(StickerDownloadActivity instance, StickerDownloadPresenter presenter) {
        instance.presenter = presenter;
    }
}
