package com.ixvirio.app.presentation.store.view;

import com.ixvirio.app.presentation.store.model.StickerDetailModel;

import java.util.List;

/**
 * A sticker pack's page, with its faces.
 */
public interface StickerDetailView {

    void renderStickerItems(List<StickerDetailModel> list);
}
