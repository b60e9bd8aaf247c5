/*
 * Assigns the given SearchUserPresenter straight to the activity's presenter field; the class has
 * only this static setter and cannot be instantiated.
 */
package com.ixvirio.app.singleton.home.view.activity;

import com.ixvirio.app.singleton.home.presenter.SearchUserPresenter;

/**
 * Dagger members injector for SearchUserActivity: fills its presenter.
 */
public final class SearchUserActivity_MembersInjector {
  private SearchUserActivity_MembersInjector() {
  }

  public static void injectPresenter(SearchUserActivity instance, SearchUserPresenter presenter) {
    instance.presenter = presenter;
  }
}
