/*
 * Builds a TaxSuspendRepositoryImpl from a TaxSuspendDao and a CoroutineDispatcher. The two
 * providers are stored when the factory is made and are only read when get() runs, so neither
 * dependency is resolved until a repository is actually requested.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.database.modern.dao.TaxSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TaxSuspendRepositoryImpl_Factory implements Factory<TaxSuspendRepositoryImpl> {
  private final Provider<TaxSuspendDao> taxSuspendDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public TaxSuspendRepositoryImpl_Factory(Provider<TaxSuspendDao> taxSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.taxSuspendDaoProvider = taxSuspendDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public TaxSuspendRepositoryImpl get() {
    // Every call reads both providers again and constructs a new repository. Whether the DAO or
    // dispatcher is shared between calls depends on how those providers are scoped, not on this
    // class.
    return newInstance(taxSuspendDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static TaxSuspendRepositoryImpl_Factory create(
      Provider<TaxSuspendDao> taxSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new TaxSuspendRepositoryImpl_Factory(taxSuspendDaoProvider, ioDispatcherProvider);
  }

  /**
   * Static path that skips the providers, for callers that already hold a DAO and a dispatcher.
   */
  public static TaxSuspendRepositoryImpl newInstance(TaxSuspendDao taxSuspendDao,
      CoroutineDispatcher ioDispatcher) {
    return new TaxSuspendRepositoryImpl(taxSuspendDao, ioDispatcher);
  }
}
