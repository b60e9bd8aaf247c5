package com.ixvirio.app.presentation.store.view;

import com.ixvirio.app.presentation.store.model.StickerModel;

import java.util.List;

/**
 * The screen of the user's own sticker packs.
 */
public interface StickerView {

    void onStickersLoaded(List<StickerModel> stickers);

    /**
     * Whether the packs can be sorted (there are two or more).
     */
    void onSortableChanged(boolean sortable);

    void finishWithResult();
}
