package com.ixvirio.app.presentation.store.mapper;

import com.ixvirio.app.data.entity.store.StickerEntity;
import com.ixvirio.app.presentation.store.model.StickerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's sticker packs into the store's models. The model keeps the pack's
 * introduction in previewUrl, its icon in packUrl, its cover in iconUrl and the cover's background
 * in gifUrl, as the store's screens read them; owned is "still new" and selected "downloaded".
 */
public final class StickerModelDataMapper {

    private StickerModelDataMapper() {
    }

    public static List<StickerModel> transform(List<StickerEntity> entities) {
        List<StickerModel> models = new ArrayList<>();
        if (entities != null) {
            for (StickerEntity entity : entities) {
                models.add(transform(entity));
            }
        }
        return models;
    }

    public static StickerModel transform(StickerEntity entity) {
        StickerModel model = new StickerModel();
        model.setId(entity.getId());
        model.setName(entity.getName());
        model.setPreviewUrl(entity.getIntro());
        model.setPackUrl(entity.getThumbUrl());
        model.setIconUrl(entity.getCoverUrl());
        model.setGifUrl(entity.getCoverBgUrl());
        model.setUseCount(entity.getCount());
        model.setFree(entity.getFree());
        model.setSortIndex(entity.getSort());
        model.setOwned(entity.getNew());
        model.setSelected(entity.getDownload());
        return model;
    }
}
