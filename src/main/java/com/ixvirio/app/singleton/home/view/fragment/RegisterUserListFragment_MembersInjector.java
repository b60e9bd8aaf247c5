package com.ixvirio.app.singleton.home.view.fragment;

import com.ixvirio.app.data.net.RegisterUserApi;

/**
 * Dagger members injector for RegisterUserListFragment: fills its server API.
 */
public final class RegisterUserListFragment_MembersInjector {
  private RegisterUserListFragment_MembersInjector() {
  }

  public static void injectMRegisterUserApi(RegisterUserListFragment instance, RegisterUserApi mRegisterUserApi) {
    instance.mRegisterUserApi = mRegisterUserApi;
  }
}
