/*
 * Loads the user's packs and, once the view has them, tells it whether sorting is possible. swap
 * only exchanges sort indexes in memory, while saveSort renumbers the list and sends its ids in
 * order. Every request goes through add into one composite subscription, which destroy clears
 * before dropping the view, so no answer reaches a screen that is gone.
 */
package com.ixvirio.app.presentation.store.presenter;

import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.data.entity.store.StickerEntity;
import com.ixvirio.app.data.net.store.StickerApi;
import com.ixvirio.app.presentation.store.mapper.StickerModelDataMapper;
import com.ixvirio.app.presentation.store.model.StickerModel;
import com.ixvirio.app.presentation.store.view.StickerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The user's own sticker packs: loads them in his order from the server, removes one, and saves a
 * new order.
 */
public class StickerPresenter {

    private final StickerApi stickerApi;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private StickerView view;

    @Inject
    public StickerPresenter(StickerApi stickerApi) {
        this.stickerApi = stickerApi;
    }

    public void setView(StickerView view) {
        this.view = view;
    }

    public void create() {
        LogUtil.d("StickerPresenter create");
    }

    public void start() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    /**
     * Drops the view; answers still on their way are not delivered.
     */
    public void destroy() {
        subscriptions.clear();
        view = null;
    }

    public void loadStickers() {
        add(stickerApi.getMineList().subscribe(new ApiSubscriber<List<StickerEntity>>() {
            @Override
            public void onNext(List<StickerEntity> entities) {
                // The view may be gone by the time the answer arrives.
                if (view != null) {
                    List<StickerModel> stickers = StickerModelDataMapper.transform(entities);
                    view.onStickersLoaded(stickers);
                    // Sorting needs at least two packs, so one pack or none gives false.
                    view.onSortableChanged(stickers.size() > 1);
                }
            }
        }));
    }

    /**
     * The pack is no longer downloaded.
     */
    public void remove(StickerModel sticker) {
        // Both flags become false: by the mapper's mapping of selected and owned, the pack is then
        // neither downloaded nor new.
        add(stickerApi.update(sticker.getId(), false, false).subscribe(new ApiSubscriber<Void>() {
            @Override
            public void onNext(Void ignored) {
            }
        }));
    }

    /**
     * Two packs changed places: they swap their sort indexes.
     */
    public void swap(StickerModel sticker1, StickerModel sticker2) {
        // Nothing is sent here; the new order reaches the server only through saveSort.
        int sortIndex = sticker1.getSortIndex();
        sticker1.setSortIndex(sticker2.getSortIndex());
        sticker2.setSortIndex(sortIndex);
    }

    /**
     * Saves the packs' order as the list gives it.
     */
    public void saveSort(List<StickerModel> stickers) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < stickers.size(); i++) {
            // Each pack's sort index becomes its place in the list: packs with ids 7, 3 and 9 get
            // indexes 0, 1 and 2, and the server receives [7, 3, 9].
            stickers.get(i).setSortIndex(i);
            ids.add(stickers.get(i).getId());
        }
        add(stickerApi.sort(ids).subscribe(new ApiSubscriber<Void>() {
            @Override
            public void onNext(Void ignored) {
            }
        }));
    }

    /**
     * Kept in the composite so destroy can unsubscribe it.
     */
    private void add(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
