/*
 * Supplies PrintHistorySuspendRepositoryImpl to Dagger by resolving a PrintHistorySuspendDao and
 * an IO CoroutineDispatcher from stored providers on each get call and passing them, in
 * constructor order, to newInstance. The static create wraps the providers unresolved, so
 * construction cost is deferred until a repository is actually requested.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.database.modern.dao.PrintHistorySuspendDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PrintHistorySuspendRepositoryImpl_Factory implements Factory<PrintHistorySuspendRepositoryImpl> {
  private final Provider<PrintHistorySuspendDao> printHistorySuspendDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public PrintHistorySuspendRepositoryImpl_Factory(Provider<PrintHistorySuspendDao> printHistorySuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.printHistorySuspendDaoProvider = printHistorySuspendDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public PrintHistorySuspendRepositoryImpl get() {
    // The DAO is fetched before the dispatcher to match the constructor's parameter order. No null
    // check is made on either value, so whatever the providers return reaches the repository
    // unchanged.
    return newInstance(printHistorySuspendDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static PrintHistorySuspendRepositoryImpl_Factory create(Provider<PrintHistorySuspendDao> printHistorySuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PrintHistorySuspendRepositoryImpl_Factory(printHistorySuspendDaoProvider, ioDispatcherProvider);
  }

  /**
   * Direct constructor call shared by get and by any caller that already has both dependencies in
   * hand.
   */
  public static PrintHistorySuspendRepositoryImpl newInstance(PrintHistorySuspendDao printHistorySuspendDao, CoroutineDispatcher ioDispatcher) {
    return new PrintHistorySuspendRepositoryImpl(printHistorySuspendDao, ioDispatcher);
  }
}
