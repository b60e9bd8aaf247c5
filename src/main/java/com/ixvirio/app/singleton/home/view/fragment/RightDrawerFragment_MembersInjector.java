package com.ixvirio.app.singleton.home.view.fragment;

import com.ixvirio.app.singleton.home.presenter.ContactListPresenter;

/**
 * Dagger members injector for RightDrawerFragment: fills its presenter.
 */
public final class RightDrawerFragment_MembersInjector {
  private RightDrawerFragment_MembersInjector() {
  }

  public static void injectMPresenter(RightDrawerFragment instance, ContactListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
