package com.ixvirio.app.data.net.store;

import com.dorrotro.common.framwork.BaseApi;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixvirio.app.data.entity.store.StickerEntity;
import com.ixvirio.app.data.entity.store.StickerItemEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

/**
 * Client of the sticker store: the packs on offer, the user's downloaded packs in his order, a
 * pack's faces and the address of its zip, and what the user does with a pack.
 */
public class StickerApi extends BaseApi {
    private static final String API_STORE_LIST = "/nwsticker/v1/store/list";
    private static final String API_STORE_ITEMS = "/nwsticker/v1/store/items";
    private static final String API_STORE_ZIP = "/nwsticker/v1/store/zip";
    private static final String API_MINE_LIST = "/nwsticker/v1/mine/list";
    private static final String API_MINE_UPDATE = "/nwsticker/v1/mine/update";
    private static final String API_MINE_SORT = "/nwsticker/v1/mine/sort";

    private static final Type STICKER_LIST = new TypeToken<List<StickerEntity>>() {
    }.getType();
    private static final Type ITEM_LIST = new TypeToken<List<StickerItemEntity>>() {
    }.getType();

    @Override
    protected String createUrl(String apiPath) {
        return httpExecutor.getServerAddress() + apiPath;
    }

    public Observable<List<StickerEntity>> getStoreList() {
        return list(API_STORE_LIST, null, STICKER_LIST);
    }

    /**
     * The packs the user downloaded, in the order he sorted them.
     */
    public Observable<List<StickerEntity>> getMineList() {
        return list(API_MINE_LIST, null, STICKER_LIST);
    }

    public Observable<List<StickerItemEntity>> getItems(int stickerId) {
        return list(API_STORE_ITEMS, idParams(stickerId), ITEM_LIST);
    }

    /**
     * @return the address of the pack's zip ("zip_url") and its size in bytes ("size")
     */
    public Observable<JsonObject> getZip(int stickerId) {
        return httpExecutor.getWithObservable(createUrl(API_STORE_ZIP), idParams(stickerId), JsonObject.class, false, true);
    }

    /**
     * Saves whether the user has the pack downloaded and whether it is still new to him.
     */
    public Observable<Void> update(int stickerId, boolean download, boolean isNew) {
        Map<String, Object> params = idParams(stickerId);
        params.put("download", download);
        params.put("is_new", isNew);
        return httpExecutor.postWithObservable(createUrl(API_MINE_UPDATE), params, Void.class, false, false);
    }

    /**
     * Saves the order of the user's packs.
     */
    public Observable<Void> sort(List<Integer> stickerIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("ids", stickerIds);
        return httpExecutor.postWithObservable(createUrl(API_MINE_SORT), params, Void.class, false, false);
    }

    private Map<String, Object> idParams(int stickerId) {
        Map<String, Object> params = new HashMap<>();
        params.put("sticker_id", stickerId);
        return params;
    }

    private <T> Observable<List<T>> list(String path, Map<String, Object> params, final Type type) {
        return httpExecutor.getWithObservable(createUrl(path), params, JsonObject.class, false, true)
                .map(data -> gson.<List<T>>fromJson(data.get("list"), type));
    }
}
