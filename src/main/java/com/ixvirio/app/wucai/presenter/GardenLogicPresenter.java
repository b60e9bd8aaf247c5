/*
 * Forwards six garden requests to GardenRepository and reports each outcome to the attached view.
 * Each request gets its own anonymous DefaultSubscriber. Its onNext hands the entity to the view
 * with a null error. Its onError hands a null entity with the error parsed by HttpErrUtil.
 * Arguments such as pid and isClickNext are captured by the subscriber, so the view gets them back
 * with the result. The view must be set through setView before any result arrives.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.util.HttpErrUtil;
import com.ixvirio.app.wucai.repository.GardenRepository;
import com.ixvirio.app.wucai.repository.api.GardenApi;
import com.ixvirio.app.wucai.repository.datasource.GardenRemoteDatasource;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeReapEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeStealEntity;
import com.ixvirio.app.wucai.repository.entity.garden.GardenTreeUsePropEntity;
import com.ixvirio.app.wucai.repository.entity.garden.PersonalGardenEntity;
import com.ixvirio.app.wucai.view.GardenLogicView;

public class GardenLogicPresenter {
    /**
     * Built once per presenter from a remote datasource over a new GardenApi, and every request in
     * this class goes through it.
     */
    private final GardenRepository gardenRepository = new GardenRepository(new GardenRemoteDatasource(new GardenApi()));
    /**
     * Null until setView runs. Every callback dereferences it, so a result arriving before
     * setView, or after setView(null), throws a NullPointerException inside the subscriber.
     */
    private GardenLogicView mView;

    public void setView(GardenLogicView mView) {
        this.mView = mView;
    }

    /**
     * 花园树使用道具
     */
    public void gardenTreeUsePropDo(final int pid){
        // pid is sent after the subscriber and is also captured, so both outcomes report which pid
        // the result belongs to; for example, pid 3 failing gives showGardenUsePropResult(3, null,
        // parsedError).
        gardenRepository.gardenTreeUsePropDo(new DefaultSubscriber<GardenTreeUsePropEntity>(){
            @Override
            public void onNext(GardenTreeUsePropEntity propEntity) {
                // The base subscriber's onNext runs first, ahead of the view update; every
                // callback in this class keeps that order.
                super.onNext(propEntity);
                mView.showGardenUsePropResult(pid,propEntity, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showGardenUsePropResult(pid,null, HttpErrUtil.parseRequestErr(e));
            }
        },pid);
    }

    /**
     * 花园树果实采摘
     */
    public void gardenTreeReapDo(){
        gardenRepository.gardenTreeReapDo(new DefaultSubscriber<GardenTreeReapEntity>(){
            @Override
            public void onNext(GardenTreeReapEntity reapEntity) {
                super.onNext(reapEntity);
                mView.showGardenReapResult(reapEntity, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showGardenReapResult(null, HttpErrUtil.parseRequestErr(e));
            }
        });
    }

    /**
     * 花园树拔出
     */
    public void gardenTreeUprootDo(){
        gardenRepository.gardenTreeUprootDo(new DefaultSubscriber<GardenTreeEntity>(){
            @Override
            public void onNext(GardenTreeEntity treeEntity) {
                super.onNext(treeEntity);
                mView.showGardenUprootResult(treeEntity, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showGardenUprootResult(null, HttpErrUtil.parseRequestErr(e));
            }
        });
    }

    /**
     * 花园树拉取偷取果实信息
     */
    public void gardenTreeGetStealInfo(final boolean isClickNext){
        // isClickNext is not sent to the repository; it is only captured and returned to the view
        // in both callbacks.
        gardenRepository.gardenTreeGetStealInfo(new DefaultSubscriber<PersonalGardenEntity>(){
            @Override
            public void onNext(PersonalGardenEntity gardenEntity) {
                super.onNext(gardenEntity);
                mView.showGardenGetStealInfoResult(isClickNext,gardenEntity, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showGardenGetStealInfoResult(isClickNext,null, HttpErrUtil.parseRequestErr(e));
            }
        });
    }

    /**
     * 花园树偷取果实
     */
    public void gardenTreeStealFruitDo(long targetUid){
        // targetUid is sent to the repository but not echoed, so the view receives only the entity
        // or the parsed error.
        gardenRepository.gardenTreeStealFruitDo(new DefaultSubscriber<GardenTreeStealEntity>(){
            @Override
            public void onNext(GardenTreeStealEntity stealEntity) {
                super.onNext(stealEntity);
                mView.showGardenStealFruitResult(stealEntity, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showGardenStealFruitResult(null, HttpErrUtil.parseRequestErr(e));
            }
        },targetUid);
    }

    /**
     * 拉去个人花园信息
     */
    public void gardenTreePersonInfo(long targetUid){
        gardenRepository.gardenTreePersonInfo(new DefaultSubscriber<PersonalGardenEntity>(){
            @Override
            public void onNext(PersonalGardenEntity personalGardenEntity) {
                super.onNext(personalGardenEntity);
                // Reuses the steal-info callback with isClickNext fixed at false, so for the view
                // this result has the same shape as gardenTreeGetStealInfo(false).
                mView.showGardenGetStealInfoResult(false, personalGardenEntity, null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showGardenGetStealInfoResult(false,null, HttpErrUtil.parseRequestErr(e));
            }
        },targetUid);
    }

}
