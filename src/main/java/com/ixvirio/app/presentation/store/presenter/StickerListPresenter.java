package com.ixvirio.app.presentation.store.presenter;

import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.data.entity.store.StickerEntity;
import com.ixvirio.app.data.net.store.StickerApi;
import com.ixvirio.app.presentation.store.mapper.StickerModelDataMapper;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.StickerListView;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The sticker store's packs, from the server; a pack the user has looked at is no longer new.
 */
public class StickerListPresenter {

    private final StickerApi stickerApi;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private StickerListView view;
    /** the request for the list on its way, if any */
    private Subscription loading;

    @Inject
    public StickerListPresenter(StickerApi stickerApi) {
        this.stickerApi = stickerApi;
    }

    public void attachView(StickerListView view) {
        this.view = view;
    }

    /**
     * Loads the packs, showing the loading view until they come.
     */
    public void loadStickers() {
        view.showLoading();
        refresh();
    }

    /**
     * Asks the server for the packs again, unless a request is already on its way.
     */
    public void refresh() {
        if (loading != null && !loading.isUnsubscribed()) {
            return;
        }
        loading = stickerApi.getStoreList().subscribe(new ApiSubscriber<List<StickerEntity>>() {
            @Override
            public void onNext(List<StickerEntity> entities) {
                if (view != null) {
                    view.hideLoading();
                    view.renderStickerList(StickerModelDataMapper.transform(entities));
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
        subscriptions.add(loading);
    }

    /**
     * Saves the pack's flags: whether it is downloaded and still new.
     */
    public void saveSticker(StickerModel sticker) {
        subscriptions.add(stickerApi.update(sticker.getId(), sticker.getSelected(), sticker.getOwned())
                .subscribe(new ApiSubscriber<Void>() {
                    @Override
                    public void onNext(Void ignored) {
                    }
                }));
    }

    public void start() {
    }

    public void resume() {
    }

    public void stop() {
    }

    public void destroy() {
        subscriptions.clear();
        view = null;
    }
}
