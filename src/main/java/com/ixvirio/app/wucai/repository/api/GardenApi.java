/*
 * Wraps the garden tree endpoints: reading the tree, using a prop, reaping, uprooting, the
 * pre-steal check, the steal itself and the per-user garden info. Only getGardenTreeInfo uses GET;
 * every other method POSTs, building a body on each call when an id is needed and sending null
 * otherwise. Uprooting shares GardenTreeEntity with the tree index, and the pre-steal check shares
 * PersonalGardenEntity with the per-user info call.
 */
package com.ixvirio.app.wucai.repository.api;

import com.dorrotro.common.framwork.BaseApi;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeReapEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeStealEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeUsePropEntity;
import com.ixvirio.app.wucai.repository.entity.garden.PersonalGardenEntity;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class GardenApi extends BaseApi {
    public static final String API_GARDEN_TREE_INDEX = "/nwgarden/v1/tree/index";
    public static final String API_GARDEN_TREE_USE_PROP = "/nwgarden/v1/tree/use_prop";
    public static final String API_GARDEN_TREE_REAP = "/nwgarden/v1/tree/reap";
    public static final String API_GARDEN_TREE_UPROOT = "/nwgarden/v1/tree/uproot";

    public static final String API_GARDEN_STEAL_BEFORE_CHECK = "/nwgarden/v1/fruit/steal_before_check";
    public static final String API_GARDEN_STEAL_FRUIT_DO = "/nwgarden/v1/fruit/steal";
    public static final String API_GARDEN_PERSON_INFO = "/nwgarden/v1/tree/get_user_garden_info";


    @Override
    protected String createUrl(String url) {
        // Concatenates the server address and the path; all seven path constants start with a
        // slash, so no separator is added.
        return httpExecutor.getServerAddress() + url;
    }

    public Observable<GardenTreeEntity> getGardenTreeInfo() {
        return httpExecutor.getWithObservable(createUrl(API_GARDEN_TREE_INDEX),
                null, GardenTreeEntity.class,false,false);
    }

    public Observable<GardenTreeUsePropEntity> gardenTreeUsePropDo(int pid) {
        Map<String, Object> params = new HashMap<>();
        // pid is the only body field and is boxed as an Integer.
        params.put("pid", pid);
        return httpExecutor.postWithObservable(createUrl(API_GARDEN_TREE_USE_PROP),
                params, GardenTreeUsePropEntity.class,false,false);
    }

    public Observable<GardenTreeReapEntity> gardenTreeReapDo() {
        // Reap sends no body at all, so the server must work out the target tree without an id
        // from this call.
        return httpExecutor.postWithObservable(createUrl(API_GARDEN_TREE_REAP),
                null,GardenTreeReapEntity.class,false,false);
    }

    public Observable<GardenTreeEntity> gardenTreeUprootDo() {
        // Uproot answers with the same entity type as getGardenTreeInfo.
        return httpExecutor.postWithObservable(createUrl(API_GARDEN_TREE_UPROOT),
                null, GardenTreeEntity.class,false, false);
    }

    public Observable<PersonalGardenEntity> gardenTreeGetStealInfo() {
        // No target is sent for the pre-steal check, unlike gardenTreePersonInfo, which calls a
        // different path with target_id yet parses into the same PersonalGardenEntity.
        return httpExecutor.postWithObservable(createUrl(API_GARDEN_STEAL_BEFORE_CHECK),
                null, PersonalGardenEntity.class,false, false);
    }

    public Observable<GardenTreeStealEntity> gardenTreeStealFruitDo(long target_id) {
        Map<String, Object> params = new HashMap<>();
        // target_id is a long and is the only body field, built the same way as in
        // gardenTreePersonInfo.
        params.put("target_id", target_id);
        return httpExecutor.postWithObservable(createUrl(API_GARDEN_STEAL_FRUIT_DO),
                params, GardenTreeStealEntity.class,false, false);
    }

    public Observable<PersonalGardenEntity> gardenTreePersonInfo(long target_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("target_id", target_id);
        return httpExecutor.postWithObservable(createUrl(API_GARDEN_PERSON_INFO),
                params, PersonalGardenEntity.class,false, false);
    }
}
