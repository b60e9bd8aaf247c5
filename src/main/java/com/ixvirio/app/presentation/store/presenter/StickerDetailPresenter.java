/*
 * Fetches one pack's faces by the pack's id and hands them to the attached view as detail models,
 * each keyed and drawn by the same picture address.
 */
package com.ixvirio.app.presentation.store.presenter;

import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.data.entity.store.StickerItemEntity;
import com.ixvirio.app.data.net.store.StickerApi;
import com.ixvirio.app.presentation.store.model.StickerDetailModel;
import com.ixvirio.app.presentation.store.view.StickerDetailView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The faces of one sticker pack, from the server. A face is known by its picture's address.
 */
public class StickerDetailPresenter {

    private final StickerApi stickerApi;
    private StickerDetailView view;

    @Inject
    public StickerDetailPresenter(StickerApi stickerApi) {
        this.stickerApi = stickerApi;
    }

    public void attachView(StickerDetailView view) {
        this.view = view;
    }

    public void loadStickers(int stickerId) {
        // The view is used here without a null check, so attachView must come before this call;
        // the subscription is not kept, so nothing in this class cancels it.
        stickerApi.getItems(stickerId).subscribe(new ApiSubscriber<List<StickerItemEntity>>() {
            @Override
            public void onNext(List<StickerItemEntity> items) {
                List<StickerDetailModel> faces = new ArrayList<>();
                for (StickerItemEntity item : items) {
                    // Id and image address both take the item's address, so the two are always
                    // equal.
                    faces.add(new StickerDetailModel(item.getUrl(), item.getUrl()));
                }
                view.renderStickerItems(faces);
            }
        });
    }
}
