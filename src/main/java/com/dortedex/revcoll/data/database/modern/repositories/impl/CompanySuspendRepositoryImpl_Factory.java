/*
 * Dagger factory for CompanySuspendRepositoryImpl that holds providers for a CompanySuspendDao and
 * a CoroutineDispatcher. Nothing is resolved when the factory is built; get pulls one value from
 * each provider and passes both to newInstance, which invokes the constructor.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CompanySuspendRepositoryImpl_Factory implements Factory<CompanySuspendRepositoryImpl> {
  private final Provider<CompanySuspendDao> companySuspendDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CompanySuspendRepositoryImpl_Factory(Provider<CompanySuspendDao> companySuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.companySuspendDaoProvider = companySuspendDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CompanySuspendRepositoryImpl get() {
    // Resolution runs on every call, in DAO-then-dispatcher order, and returns a new repository
    // each time.
    return newInstance(companySuspendDaoProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static alternative to the constructor that wraps the same two providers.
   */
  public static CompanySuspendRepositoryImpl_Factory create(Provider<CompanySuspendDao> companySuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CompanySuspendRepositoryImpl_Factory(companySuspendDaoProvider, ioDispatcherProvider);
  }

  /**
   * Lets a caller with both dependencies in hand construct the repository without going through
   * providers.
   */
  public static CompanySuspendRepositoryImpl newInstance(CompanySuspendDao companySuspendDao, CoroutineDispatcher ioDispatcher) {
    return new CompanySuspendRepositoryImpl(companySuspendDao, ioDispatcher);
  }
}
