/*
 * Wraps the garden-tree server calls for the repository layer. The constructor passes the
 * GardenApi to BaseRemoteDatasource and keeps it. Each method forwards its argument, if any,
 * unchanged to the api method of the same name and returns that Observable without mapping or
 * checks.
 */
package com.ixvirio.app.wucai.repository.datasource;

import com.dorrotro.common.framwork.BaseRemoteDatasource;
import com.ixvirio.app.wucai.repository.api.GardenApi;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeReapEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeStealEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeUsePropEntity;
import com.ixvirio.app.wucai.repository.entity.garden.PersonalGardenEntity;

import rx.Observable;

public class GardenRemoteDatasource extends BaseRemoteDatasource {
    /**
     * Not final, but the shown code assigns it only in the constructor.
     */
    private GardenApi gardenApi;

    public GardenRemoteDatasource(GardenApi gardenApi) {
        super(gardenApi);
        this.gardenApi = gardenApi;
    }

    public Observable<GardenTreeEntity> getGardenTreeInfo() {
        return gardenApi.getGardenTreeInfo();
    }

    /**
     * userPropId is an int forwarded as given; no allowed range is enforced here.
     */
    public Observable<GardenTreeUsePropEntity> gardenTreeUsePropDo(int userPropId) {
        return gardenApi.gardenTreeUsePropDo(userPropId);
    }

    public Observable<GardenTreeReapEntity> gardenTreeReapDo() {
        return gardenApi.gardenTreeReapDo();
    }

    /**
     * Returns the same GardenTreeEntity type as getGardenTreeInfo, so callers can handle both
     * results with the same code.
     */
    public Observable<GardenTreeEntity> gardenTreeUprootDo() {
        return gardenApi.gardenTreeUprootDo();
    }

    /**
     * Shares PersonalGardenEntity with gardenTreePersonInfo. This call takes no uid, while
     * gardenTreePersonInfo takes one.
     */
    public Observable<PersonalGardenEntity> gardenTreeGetStealInfo() {
        return gardenApi.gardenTreeGetStealInfo();
    }

    /**
     * steal_uid is a long user id passed through unchecked.
     */
    public Observable<GardenTreeStealEntity> gardenTreeStealFruitDo(long steal_uid) {
        return gardenApi.gardenTreeStealFruitDo(steal_uid);
    }

    public Observable<PersonalGardenEntity> gardenTreePersonInfo(long uid) {
        return gardenApi.gardenTreePersonInfo(uid);
    }
}
