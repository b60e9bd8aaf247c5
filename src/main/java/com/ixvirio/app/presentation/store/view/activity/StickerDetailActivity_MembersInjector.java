package com.ixvirio.app.presentation.store.view.activity;

import com.ixvirio.app.presentation.store.presenter.StickerDetailPresenter;

/**
 * Sets the injected members of {@link StickerDetailActivity}, written in the generated form.
 */
public final class StickerDetailActivity_MembersInjector {

    private StickerDetailActivity_MembersInjector() {
    }

    public static void injectPresenter(StickerDetailActivity instance, StickerDetailPresenter presenter) {
        instance.presenter = presenter;
    }
}
