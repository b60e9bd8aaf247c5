/*
 * Sets the verifyUseCase field of a VerifyCodeFragment to an AccountRepository from a provider.
 * injectMembers pulls one repository per call and passes it to the static injectVerifyUseCase,
 * which assigns the field and can be used alone; create only wraps the provider.
 */
package com.ixvirio.app.account.controller;

import com.ixvirio.app.domain.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for VerifyCodeFragment: fills its account repository.
 */
public final class VerifyCodeFragment_MembersInjector implements MembersInjector<VerifyCodeFragment> {
  private final Provider<AccountRepository> verifyUseCaseProvider;

  public VerifyCodeFragment_MembersInjector(Provider<AccountRepository> verifyUseCaseProvider) {
    this.verifyUseCaseProvider = verifyUseCaseProvider;
  }

  public static MembersInjector<VerifyCodeFragment> create(Provider<AccountRepository> verifyUseCaseProvider) {
    return new VerifyCodeFragment_MembersInjector(verifyUseCaseProvider);
  }

  @Override
  public void injectMembers(VerifyCodeFragment instance) {
    // Whatever get() returns is stored, null included.
    injectVerifyUseCase(instance, verifyUseCaseProvider.get());
  }

  public static void injectVerifyUseCase(VerifyCodeFragment instance, AccountRepository verifyUseCase) {
    instance.verifyUseCase = verifyUseCase;
  }
}
