/*
 * Driven by the store's list presenter: the loading state is shown, then hidden once the packs
 * arrive or the request fails.
 */
package com.ixvirio.app.presentation.store.view;

import android.content.Context;

import com.ixvirio.app.presentation.store.model.StickerModel;

import java.util.List;

/**
 * The sticker store's list of packs.
 */
public interface StickerListView {

    void renderStickerList(List<StickerModel> list);

    Context getContext();

    void showLoading();

    void hideLoading();
}
