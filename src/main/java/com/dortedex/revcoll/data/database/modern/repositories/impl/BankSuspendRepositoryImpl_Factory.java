/*
 * Dagger factory for BankSuspendRepositoryImpl that stores a BankSuspendDao provider and a
 * CoroutineDispatcher provider. The repository is assembled only when get runs: get resolves both
 * providers and passes the values to newInstance.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.database.modern.dao.BankSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class BankSuspendRepositoryImpl_Factory implements Factory<BankSuspendRepositoryImpl> {
  private final Provider<BankSuspendDao> bankSuspendDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public BankSuspendRepositoryImpl_Factory(Provider<BankSuspendDao> bankSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.bankSuspendDaoProvider = bankSuspendDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public BankSuspendRepositoryImpl get() {
    // No caching happens here, so repeated calls construct separate repository instances.
    return newInstance(bankSuspendDaoProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static way to build the factory; it has the same effect as the constructor.
   */
  public static BankSuspendRepositoryImpl_Factory create(Provider<BankSuspendDao> bankSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new BankSuspendRepositoryImpl_Factory(bankSuspendDaoProvider, ioDispatcherProvider);
  }

  /**
   * Direct construction path; the argument order mirrors the repository constructor, DAO first and
   * dispatcher second.
   */
  public static BankSuspendRepositoryImpl newInstance(BankSuspendDao bankSuspendDao, CoroutineDispatcher ioDispatcher) {
    return new BankSuspendRepositoryImpl(bankSuspendDao, ioDispatcher);
  }
}
