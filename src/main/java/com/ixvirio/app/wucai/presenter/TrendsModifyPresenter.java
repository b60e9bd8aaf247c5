/*
 * Fetches the topic deletion options and sends status changes through TrendsRepository, passing
 * each result to the TrendsModifyView given through setView.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.ixvirio.app.wucai.repository.TrendsRepository;
import com.ixvirio.app.wucai.repository.api.TrendsApi;
import com.ixvirio.app.wucai.repository.datasource.TrendsRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.trends.TopicDeleteOptionEntity;
import com.ixvirio.app.wucai.view.TrendsModifyView;

public class TrendsModifyPresenter {
    private TrendsRepository trendsRepository = new TrendsRepository(new TrendsRemoteDataSource(new TrendsApi()));
    private TrendsModifyView mView;
    public void setView(TrendsModifyView mView){
        this.mView = mView;
    }

    public void trendsGetDeletedInfo() {
        trendsRepository.trendsGetDeletedInfo(new DefaultSubscriber<TopicDeleteOptionEntity>(){
            @Override
            public void onNext(TopicDeleteOptionEntity entity) {
                super.onNext(entity);
                mView.showDeletedInfo(entity);
            }

            // Failures reach only the base subscriber; the view is not told that loading the
            // options failed.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * All four arguments are sent to the repository unchanged and echoed to both view callbacks.
     * The Void response carries nothing, so these echoed values are the only way to tell which
     * change succeeded or failed.
     */
    public void trendsModifyStatus(final int type, final long targetId, final int optType, final int value) {
        trendsRepository.trendsModifyStatus(new DefaultSubscriber<Void>(){
            @Override
            public void onNext(Void aVoid) {
                super.onNext(aVoid);
                mView.modifyStatusSuccess(type, targetId, optType, value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.modifyStatusError(type, targetId, optType, value, e);
            }
        }, type, targetId, optType, value);
    }
}
