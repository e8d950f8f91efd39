/*
 * Builds a TransactionSuspendRepositoryImpl from a TransactionSuspendDao and a
 * CoroutineDispatcher. The factory keeps only providers, and get() turns them into concrete values
 * and passes them to newInstance. As a result, each request yields a separate repository wired to
 * whatever the providers return at that moment.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TransactionSuspendRepositoryImpl_Factory implements Factory<TransactionSuspendRepositoryImpl> {
  private final Provider<TransactionSuspendDao> transactionSuspendDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public TransactionSuspendRepositoryImpl_Factory(
      Provider<TransactionSuspendDao> transactionSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.transactionSuspendDaoProvider = transactionSuspendDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public TransactionSuspendRepositoryImpl get() {
    // The DAO is resolved before the dispatcher, matching newInstance's parameter order. A failure
    // in either provider propagates out of get(), and no repository is created.
    return newInstance(transactionSuspendDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static TransactionSuspendRepositoryImpl_Factory create(
      Provider<TransactionSuspendDao> transactionSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new TransactionSuspendRepositoryImpl_Factory(transactionSuspendDaoProvider, ioDispatcherProvider);
  }

  /**
   * Usable directly when both dependencies are already in hand; get() routes through here as well.
   */
  public static TransactionSuspendRepositoryImpl newInstance(
      TransactionSuspendDao transactionSuspendDao, CoroutineDispatcher ioDispatcher) {
    return new TransactionSuspendRepositoryImpl(transactionSuspendDao, ioDispatcher);
  }
}
