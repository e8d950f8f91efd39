/*
 * Dagger factory for CurrencySuspendRepositoryImpl that keeps a CurrencySuspendDao provider and a
 * CoroutineDispatcher provider. get resolves both providers and forwards the values to
 * newInstance, which runs the repository constructor.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.database.modern.dao.CurrencySuspendDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CurrencySuspendRepositoryImpl_Factory implements Factory<CurrencySuspendRepositoryImpl> {
  private final Provider<CurrencySuspendDao> currencySuspendDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CurrencySuspendRepositoryImpl_Factory(Provider<CurrencySuspendDao> currencySuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.currencySuspendDaoProvider = currencySuspendDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CurrencySuspendRepositoryImpl get() {
    // Each call resolves the providers again and returns a new repository, so the factory itself
    // never holds an instance.
    return newInstance(currencySuspendDaoProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static form of the constructor that stores the same two providers.
   */
  public static CurrencySuspendRepositoryImpl_Factory create(Provider<CurrencySuspendDao> currencySuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CurrencySuspendRepositoryImpl_Factory(currencySuspendDaoProvider, ioDispatcherProvider);
  }

  /**
   * Direct constructor call; the DAO must come first and the dispatcher second.
   */
  public static CurrencySuspendRepositoryImpl newInstance(CurrencySuspendDao currencySuspendDao, CoroutineDispatcher ioDispatcher) {
    return new CurrencySuspendRepositoryImpl(currencySuspendDao, ioDispatcher);
  }
}
