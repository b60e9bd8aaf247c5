/*
 * Forwards orchard operations to the remote data source: tree info, using a prop, reaping,
 * uprooting, finding users to steal from, stealing fruit, and viewing another user's orchard. Each
 * method subscribes the caller's typed Subscriber to the stream the source returns and hands the
 * resulting subscription to addSubscription from the base repository. No data is transformed or
 * cached here, so results reach the caller's Subscriber exactly as the source emits them.
 */
package com.ixvirio.app.wucai.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.ixvirio.app.wucai.repository.datasource.GardenRemoteDatasource;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeReapEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeStealEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeUsePropEntity;
import com.ixvirio.app.wucai.repository.entity.garden.PersonalGardenEntity;

import rx.Subscriber;

/**
 * 果园仓库层
 */
public class GardenRepository extends BaseRepository {

    /**
     * The same instance is passed to super; it is kept here with its concrete type so the
     * garden-specific calls below can be reached.
     */
    private GardenRemoteDatasource remoteDatasource;

    public GardenRepository(GardenRemoteDatasource dataSource) {
        super(dataSource);
        this.remoteDatasource = dataSource;
    }

    /**
     * 获取虚拟果树信息
     *
     * @param subscriber 订阅者
     */

    public void getGardenTreeInfo(Subscriber<GardenTreeEntity> subscriber) {
        addSubscription(remoteDatasource
                .getGardenTreeInfo()
                .subscribe(subscriber)
        );
    }

    /**
     * 使用道具
     *
     * @param subscriber 订阅者
     * @param userPropId 用户道具Id
     */
    public void gardenTreeUsePropDo(Subscriber<GardenTreeUsePropEntity> subscriber, int userPropId) {
        // userPropId is forwarded unchanged; no range check happens in this layer.
        addSubscription(remoteDatasource
                .gardenTreeUsePropDo(userPropId)
                .subscribe(subscriber)
        );
    }

    /**
     * 收获果实
     *
     * @param subscriber 订阅者
     */
    public void gardenTreeReapDo(Subscriber<GardenTreeReapEntity> subscriber) {
        addSubscription(remoteDatasource
                .gardenTreeReapDo()
                .subscribe(subscriber)
        );
    }

    /**
     * 砍树
     *
     * @param subscriber 订阅者
     */
    public void gardenTreeUprootDo(Subscriber<GardenTreeEntity> subscriber) {
        // The result type is GardenTreeEntity, the same as getGardenTreeInfo, so one Subscriber
        // type can handle both calls.
        addSubscription(remoteDatasource
                .gardenTreeUprootDo()
                .subscribe(subscriber)
        );
    }

    /**
     * 获取可偷取的好友信息
     *
     * @param subscriber 订阅者
     */
    public void gardenTreeGetStealInfo(Subscriber<PersonalGardenEntity> subscriber) {
        // This call delivers PersonalGardenEntity like gardenTreePersonInfo, but it takes no uid.
        addSubscription(remoteDatasource
                .gardenTreeGetStealInfo()
                .subscribe(subscriber)
        );
    }

    /**
     * 偷取果实
     *
     * @param subscriber 订阅者
     * @param uid        被窃取者uid
     */
    public void gardenTreeStealFruitDo(Subscriber<GardenTreeStealEntity> subscriber, long uid) {
        // uid names the user whose fruit is taken and is forwarded unchanged as a long.
        addSubscription(remoteDatasource
                .gardenTreeStealFruitDo(uid)
                .subscribe(subscriber)
        );
    }

    /**
     * 获取其他人果园信息
     *
     * @param subscriber 订阅者
     * @param uid        用户uid
     */
    public void gardenTreePersonInfo(Subscriber<PersonalGardenEntity> subscriber, long uid) {
        // uid selects whose orchard is fetched.
        addSubscription(remoteDatasource
                .gardenTreePersonInfo(uid)
                .subscribe(subscriber)
        );
    }


}
