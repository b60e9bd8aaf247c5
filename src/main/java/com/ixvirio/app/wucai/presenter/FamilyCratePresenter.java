/*
 * Presenter for three family screens: loading the user's family list, creating a family, and
 * searching families by keyword. It holds one view per screen, each set by its own setter. Each
 * request reports only to its matching view, so that view must be set before the request starts.
 * All calls go through one FamilyRepository built over the remote data source.
 */
package com.ixvirio.app.wucai.presenter;

import com.dorrotro.common.entity.RequestError;
import com.dorrotro.common.executor.net.DefaultSubscriber;
import com.dorrotro.feature.account.view.dialog.LoadingDialogUtils;
import com.ixvirio.app.wucai.repository.FamilyRepository;
import com.ixvirio.app.wucai.repository.api.FamilyApi;
import com.ixvirio.app.wucai.repository.datasource.FamilyRemoteDataSource;
import com.ixvirio.app.wucai.repository.entity.family.ContactFamilyEntity;
import com.ixvirio.app.wucai.repository.entity.family.FamilySearchEntity;
import com.ixvirio.app.wucai.utils.WCHelper;
import com.ixvirio.app.wucai.view.FamilyContactView;
import com.ixvirio.app.wucai.view.FamilyCreateView;
import com.ixvirio.app.wucai.view.FamilySearchView;

/**
 * description:  亲情圈联系人
 */
public class FamilyCratePresenter {
    /**
     * Receives getFamilyInfo results and stays null unless setFamilyContactView was called.
     */
    private FamilyContactView mContactView;
    private FamilyCreateView mCreateView;
    private FamilySearchView mSearchView;
    private FamilyRepository familyRepository = new FamilyRepository(new FamilyRemoteDataSource(new FamilyApi()));

    public void setFamilyContactView(FamilyContactView mContactView) {
        this.mContactView = mContactView;
    }

    public void setCreateView(FamilyCreateView mCreateView) {
        this.mCreateView = mCreateView;
    }

    public void setSearchView(FamilySearchView mSearchView) {
        this.mSearchView = mSearchView;
    }

    public void getFamilyInfo() {
        familyRepository.getFamilyInfo(new DefaultSubscriber<ContactFamilyEntity>() {
            @Override
            public void onNext(ContactFamilyEntity entity) {
                super.onNext(entity);
                // The whole entity goes to the contact view, with no filtering in this presenter.
                mContactView.showFamilyList(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mContactView.showLoadFamilyListFail(e);
            }
        });
    }

    public void familyCreate(String name, int joinMode) {
        familyRepository.familyCreate(name, joinMode, new DefaultSubscriber<String>() {
            @Override
            public void onStart() {
                super.onStart();
                // A loading dialog is shown when the subscription starts. It is dismissed in both
                // onNext and onError before the create view is told the outcome.
                LoadingDialogUtils.showDialog("请稍候...");
            }

            @Override
            public void onNext(String s) {
                super.onNext(s);
                LoadingDialogUtils.dismiss();
                mCreateView.showFamilyCreateSuc();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                LoadingDialogUtils.dismiss();
                // Errors here are parsed with WCHelper and passed to the view as a RequestError.
                RequestError requestError = WCHelper.parseRequestErr(e);
                mCreateView.showFamilyCreateFail(requestError);
            }
        });
    }

    public void familySearch(String keyword) {
        familyRepository.familySearch(keyword, new DefaultSubscriber<FamilySearchEntity>() {
            @Override
            public void onNext(FamilySearchEntity entity) {
                super.onNext(entity);
                mSearchView.showFamilySearchList(entity);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On a search failure the view gets no error detail, only the fact that the search
                // failed.
                mSearchView.showFamilySearchFail();
            }
        });
    }
}
