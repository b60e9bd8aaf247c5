/*
 * Dagger module with one provider that builds a SearchUserPresenter on a new PersonInfoUseCase; it
 * holds no state, so every call yields new objects.
 */
package com.ixvirio.app.singleton.home.internal.di.modules;

import com.ixvirio.app.domain.interactor.PersonInfoUseCase;
import com.ixvirio.app.singleton.home.presenter.SearchUserPresenter;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the user search's presenter.
 */
@Module
public class SearchUserModule {

    @Provides
    public SearchUserPresenter provideSearchUserPresenter() {
        return new SearchUserPresenter(new PersonInfoUseCase());
    }
}
