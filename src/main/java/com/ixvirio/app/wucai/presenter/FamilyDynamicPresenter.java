/*
 * Presenter that loads one page of a family's activity feed and hands it to a FamilyDynamicView
 * set through setView. familyId and cursor go to the repository unchanged. Success passes the
 * TrendsIndexListEntity to the view, and failure tells the view only that loading failed, with no
 * error detail.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.ixvirio.app.wucai.repository.FamilyRepository;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.datasource.FamilyRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.trends.TrendsIndexListEntity;
import com.ixvirio.app.wucai.view.FamilyDynamicView;

public class FamilyDynamicPresenter {

    private FamilyDynamicView mView;
    private FamilyRepository familyRepository = new FamilyRepository(new FamilyRemoteDataSource(new FamilyApi()));

    public void setView(FamilyDynamicView mView) {
        this.mView = mView;
    }

    public void getFamilyDynamic(long familyId, long cursor) {
        // setView must have been called before the response arrives, because both callbacks use
        // mView directly.
        familyRepository.getFamilyDynamic(familyId, cursor, new DefaultSubscriber<TrendsIndexListEntity>() {
            @Override
            public void onNext(TrendsIndexListEntity entity) {
                super.onNext(entity);
                mView.showFamilyDynamicList(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.showLoadFamilyDynamicFail();
            }
        });
    }
}
