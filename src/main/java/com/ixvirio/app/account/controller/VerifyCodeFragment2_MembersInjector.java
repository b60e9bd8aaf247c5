/*
 * Fills the domainService field of a VerifyCodeFragment2 with an AccountRepository from a
 * provider. create wraps the provider in an injector; injectMembers takes one repository per call
 * and hands it to the static injectDomainService, which can also be called alone with a repository
 * in hand.
 */
package com.ixvirio.app.account.controller;

import com.ixvirio.app.domain.repository.AccountRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for VerifyCodeFragment2: fills its account repository.
 */
public final class VerifyCodeFragment2_MembersInjector implements MembersInjector<VerifyCodeFragment2> {
  private final Provider<AccountRepository> domainServiceProvider;

  public VerifyCodeFragment2_MembersInjector(Provider<AccountRepository> domainServiceProvider) {
    this.domainServiceProvider = domainServiceProvider;
  }

  public static MembersInjector<VerifyCodeFragment2> create(Provider<AccountRepository> domainServiceProvider) {
    return new VerifyCodeFragment2_MembersInjector(domainServiceProvider);
  }

  @Override
  public void injectMembers(VerifyCodeFragment2 instance) {
    // Calls get() once for each fragment injected.
    injectDomainService(instance, domainServiceProvider.get());
  }

  public static void injectDomainService(VerifyCodeFragment2 instance, AccountRepository domainService) {
    instance.domainService = domainService;
  }
}
