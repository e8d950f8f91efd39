/*
 * Provides ShiftSuspendRepositoryImpl to Dagger by resolving a ShiftSuspendDao and an IO
 * CoroutineDispatcher from stored providers on each get call and passing them to newInstance. The
 * static create captures the providers only, so nothing is resolved until a repository is
 * requested.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.database.modern.dao.ShiftSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ShiftSuspendRepositoryImpl_Factory implements Factory<ShiftSuspendRepositoryImpl> {
  private final Provider<ShiftSuspendDao> shiftSuspendDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ShiftSuspendRepositoryImpl_Factory(Provider<ShiftSuspendDao> shiftSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.shiftSuspendDaoProvider = shiftSuspendDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ShiftSuspendRepositoryImpl get() {
    // Fresh resolution per call; whether the DAO or dispatcher is reused across repositories is up
    // to the providers' scoping.
    return newInstance(shiftSuspendDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static ShiftSuspendRepositoryImpl_Factory create(Provider<ShiftSuspendDao> shiftSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ShiftSuspendRepositoryImpl_Factory(shiftSuspendDaoProvider, ioDispatcherProvider);
  }

  /**
   * Constructor call with the DAO first and the dispatcher second, unchecked for null.
   */
  public static ShiftSuspendRepositoryImpl newInstance(ShiftSuspendDao shiftSuspendDao, CoroutineDispatcher ioDispatcher) {
    return new ShiftSuspendRepositoryImpl(shiftSuspendDao, ioDispatcher);
  }
}
