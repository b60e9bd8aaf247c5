/*
 * Presenter that loads the pending join requests for a family and handles one of them with a given
 * action code. Results go to a FamilyApplyDealView. Each method gives the repository a
 * DefaultSubscriber whose callbacks call into the view through mView, so setView must be called
 * before any response arrives. The repository is built once per presenter over the remote data
 * source and API.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.common.util.HttpErrUtil;
import com.ixvirio.app.wucai.repository.FamilyRepository;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.datasource.FamilyRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.family.ApplyListEntity;
import com.ixvirio.app.wucai.view.FamilyApplyDealView;

public class FamilyApplyPresenter {
    private FamilyApplyDealView mView;
    private FamilyRepository familyRepository = new FamilyRepository(new FamilyRemoteDataSource(new FamilyApi()));

    public void setView(FamilyApplyDealView mView) {
        this.mView = mView;
    }

    public void getApplyList(int familyId) {
        familyRepository.getApplyList(familyId, new DefaultSubscriber<ApplyListEntity>() {
            @Override
            public void onNext(ApplyListEntity entity) {
                super.onNext(entity);
                mView.showApplyList(entity);
            }

            // A failed list load runs only the base subscriber's error handling, and the view gets
            // no callback.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    public void dealApply(int familyId, long apply_uid, int action) {
        familyRepository.handleApplyReq(familyId, apply_uid, action, new DefaultSubscriber<String>() {
            @Override
            public void onNext(String s) {
                super.onNext(s);
                mView.showApplySuc(apply_uid, action);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The raw error becomes a RequestError, which is passed to the view together with
                // the applicant's uid so the failure can be shown for that applicant.
                RequestError requestError = HttpErrUtil.parseRequestErr(e);
                mView.showApplyFail(requestError, apply_uid);
            }
        });
    }
}
