/*
 * Dagger factory that builds AccountPaymentSuspendRepositoryImpl from a DAO provider and a
 * CoroutineDispatcher provider. create and the constructor only store the two providers. get pulls
 * one value from each provider and passes both to newInstance, which calls the repository
 * constructor directly.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.database.modern.dao.AccountPaymentSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AccountPaymentSuspendRepositoryImpl_Factory implements Factory<AccountPaymentSuspendRepositoryImpl> {
  private final Provider<AccountPaymentSuspendDao> accountPaymentSuspendDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public AccountPaymentSuspendRepositoryImpl_Factory(Provider<AccountPaymentSuspendDao> accountPaymentSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.accountPaymentSuspendDaoProvider = accountPaymentSuspendDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public AccountPaymentSuspendRepositoryImpl get() {
    // Both providers are queried on each call, and each call constructs a new repository; the
    // factory keeps no instance of its own.
    return newInstance(accountPaymentSuspendDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static AccountPaymentSuspendRepositoryImpl_Factory create(Provider<AccountPaymentSuspendDao> accountPaymentSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AccountPaymentSuspendRepositoryImpl_Factory(accountPaymentSuspendDaoProvider, ioDispatcherProvider);
  }

  /**
   * Arguments are positional and must match the constructor: the DAO first, then the dispatcher.
   */
  public static AccountPaymentSuspendRepositoryImpl newInstance(AccountPaymentSuspendDao accountPaymentSuspendDao, CoroutineDispatcher ioDispatcher) {
    return new AccountPaymentSuspendRepositoryImpl(accountPaymentSuspendDao, ioDispatcher);
  }
}
