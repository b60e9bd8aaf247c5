package com.ixvirio.app.classes.chat.newinput;

import android.content.Context;

import com.ixvirio.app.domain.model.face.FaceCollectionItem;

import java.util.List;

/**
 * The older face panel's adapter of a page of the collected faces: the chat's
 * {@link com.ixvirio.app.chat.ui.view.input.adapter.StickerGridAdapter}.
 */
public class StickerGridAdapter extends com.ixvirio.app.chat.ui.view.input.adapter.StickerGridAdapter {

    public StickerGridAdapter(Context context, int pageIndex, List<?> faces) {
        super(context, pageIndex, (List<? extends FaceCollectionItem>) faces);
    }
}
