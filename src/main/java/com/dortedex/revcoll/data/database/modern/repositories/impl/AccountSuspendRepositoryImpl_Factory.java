/*
 * Dagger factory for AccountSuspendRepositoryImpl, built from an AccountSuspendDao provider and a
 * CoroutineDispatcher provider. The providers are only stored at construction time. get resolves
 * both providers and hands the values to newInstance, which calls the repository constructor.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.database.modern.dao.AccountSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AccountSuspendRepositoryImpl_Factory implements Factory<AccountSuspendRepositoryImpl> {
  private final Provider<AccountSuspendDao> accountSuspendDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public AccountSuspendRepositoryImpl_Factory(Provider<AccountSuspendDao> accountSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.accountSuspendDaoProvider = accountSuspendDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public AccountSuspendRepositoryImpl get() {
    // The DAO is resolved before the dispatcher, and each call yields a fresh repository object.
    return newInstance(accountSuspendDaoProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static entry point that has the same effect as the public constructor.
   */
  public static AccountSuspendRepositoryImpl_Factory create(Provider<AccountSuspendDao> accountSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AccountSuspendRepositoryImpl_Factory(accountSuspendDaoProvider, ioDispatcherProvider);
  }

  /**
   * Builds the repository without providers, for a caller that already holds both dependencies.
   */
  public static AccountSuspendRepositoryImpl newInstance(AccountSuspendDao accountSuspendDao, CoroutineDispatcher ioDispatcher) {
    return new AccountSuspendRepositoryImpl(accountSuspendDao, ioDispatcher);
  }
}
