/*
 * Builds a UOMSuspendRepositoryImpl from a UOMSuspendDao and a CoroutineDispatcher. The factory
 * holds both providers and resolves them only when get() is called.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.database.modern.dao.UOMSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class UOMSuspendRepositoryImpl_Factory implements Factory<UOMSuspendRepositoryImpl> {
  private final Provider<UOMSuspendDao> uomSuspendDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public UOMSuspendRepositoryImpl_Factory(Provider<UOMSuspendDao> uomSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.uomSuspendDaoProvider = uomSuspendDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public UOMSuspendRepositoryImpl get() {
    // A fresh repository comes back on every call; any reuse of the DAO or dispatcher comes from
    // the providers' own scoping.
    return newInstance(uomSuspendDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static UOMSuspendRepositoryImpl_Factory create(
      Provider<UOMSuspendDao> uomSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new UOMSuspendRepositoryImpl_Factory(uomSuspendDaoProvider, ioDispatcherProvider);
  }

  /**
   * Lets code that already holds both dependencies build the repository without going through
   * providers.
   */
  public static UOMSuspendRepositoryImpl newInstance(UOMSuspendDao uomSuspendDao,
      CoroutineDispatcher ioDispatcher) {
    return new UOMSuspendRepositoryImpl(uomSuspendDao, ioDispatcher);
  }
}
