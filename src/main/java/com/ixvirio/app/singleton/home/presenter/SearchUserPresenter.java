/*
 * Looks up a user in two steps: the keyword search yields a user, and that user's uid then fetches
 * the full profile through the use case. The view shows a spinner across both steps and hides it
 * on a result or an error. setView must be called before search.
 */
package com.ixvirio.app.singleton.home.presenter;

import com.ixvirio.app.common.presenter.HasView;
import com.ixvirio.app.common.subscriber.ApiSubscriber;
import com.ixvirio.app.domain.interactor.PersonInfoUseCase;
import com.ixvirio.app.domain.model.account.PersonInfoEntity;
import com.ixvirio.app.domain.model.single.CardProfile;
import com.ixvirio.app.singleton.home.view.SearchUserView;
import com.ixvirio.app.wucai.repository.api.SuggestApi;

import javax.inject.Inject;

/**
 * Finds a user by keyword on the server and hands the view the card of that user's profile.
 */
public class SearchUserPresenter implements HasView<SearchUserView> {
    private final SuggestApi suggestApi;
    private final PersonInfoUseCase personInfoUseCase;
    private SearchUserView view;

    @Inject
    public SearchUserPresenter(PersonInfoUseCase personInfoUseCase) {
        this.suggestApi = new SuggestApi();
        this.personInfoUseCase = personInfoUseCase;
    }

    @Override
    public void setView(SearchUserView view) {
        this.view = view;
    }

    public void search(String keyword) {
        view.showLoading();
        // flatMap chains the calls, so each user the search emits has their profile fetched and
        // shown, and a failure in either step ends in onError.
        suggestApi.searchUser(keyword)
                .flatMap(user -> personInfoUseCase.getPersonInfo(user.getUid()))
                .subscribe(new ApiSubscriber<PersonInfoEntity>() {
                    @Override
                    public void onNext(PersonInfoEntity personInfo) {
                        view.hideLoading();
                        CardProfile cardProfile = new CardProfile();
                        cardProfile.setPersonInfo(personInfo);
                        // The card's friend flag comes from the fetched profile.
                        cardProfile.setFriend(personInfo.isFriend());
                        view.showSearchResult(cardProfile);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the spinner is hidden and no result is shown.
                        view.hideLoading();
                    }
                });
    }
}
