package com.ixvirio.app.presentation.store.view.activity;

import com.ixvirio.app.presentation.store.presenter.StickerPresenter;

/**
 * Sets the injected members of {@link MineStickerActivity}, written in the generated form.
 */
public final class MineStickerActivity_MembersInjector {

    private MineStickerActivity_MembersInjector() {
    }

    public static void injectPresenter(MineStickerActivity instance, StickerPresenter presenter) {
        instance.presenter = presenter;
    }
}
