package com.ixvirio.app.presentation.store.view.activity;

import com.ixvirio.app.presentation.store.presenter.StickerListPresenter;

/**
 * Sets the injected members of {@link StickerListActivity}, written in the generated form.
 */
public final class StickerListActivity_MembersInjector {

    private StickerListActivity_MembersInjector() {
    }

    public static void injectPresenter(StickerListActivity instance, StickerListPresenter presenter) {
        instance.presenter = presenter;
    }
}
