package com.ixvirio.app.wucai.repository;

import com.dorrotro.common.framwork.BaseRepository;
import com.ixvirio.app.wucai.repository.datasource.RecallRemoteDataSource;

import rx.Subscriber;

/**
 * 流水账仓库
 */

public class RecallRepository extends BaseRepository {

    private RecallRemoteDataSource mRemoteDataSource;


    /**
     * The base class receives the same data source that is kept here as mRemoteDataSource.
     */
    public RecallRepository(RecallRemoteDataSource remoteDataSource) {
        super(remoteDataSource);
        this.mRemoteDataSource = remoteDataSource;
    }

    /**
     * 流水账标志判断
     *
     * @param subscriber 订阅者
     */
    public void getFamilyActivityStatus(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .getFamilyActivityStatus()
                .subscribe(subscriber)
        );
    }

    /**
     * 获取最新流水帐
     *
     * @param subscriber 订阅者
     */
    public void getRecentRecall(Subscriber subscriber) {
        addSubscription(mRemoteDataSource
                .getRecentRecall()
                .subscribe(subscriber)
        );
    }

    /**
     * 获取流水账列表
     *
     * @param startTs    开始时间
     * @param endTs      结束时间
     * @param subscriber 订阅者
     */
    public void getRecallList(long startTs, long endTs, Subscriber subscriber) {
        // startTs comes before endTs and both are long, so swapped arguments compile without
        // warning.
        addSubscription(mRemoteDataSource
                .getRecallList(startTs, endTs)
                .subscribe(subscriber)
        );
    }


    /**
     * 删除流水账
     *
     * @param subscriber 订阅者
     */
    public void deleteRecall(long recallId, Subscriber subscriber) {
        // recallId comes first and the subscriber last, unlike the subscriber-first order used in
        // some other repositories.
        addSubscription(mRemoteDataSource
                .deleteRecall(recallId)
                .subscribe(subscriber)
        );
    }

}
