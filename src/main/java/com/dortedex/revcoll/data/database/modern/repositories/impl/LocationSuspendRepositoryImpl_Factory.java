/*
 * Builds LocationSuspendRepositoryImpl objects for Dagger. Each get call pulls a
 * LocationSuspendDao and an IO CoroutineDispatcher from the two stored providers and hands them to
 * the repository constructor through newInstance. The static create method only wraps the
 * providers and resolves nothing, so no DAO or dispatcher is fetched until get runs.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.database.modern.dao.LocationSuspendDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LocationSuspendRepositoryImpl_Factory implements Factory<LocationSuspendRepositoryImpl> {
  private final Provider<LocationSuspendDao> locationSuspendDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public LocationSuspendRepositoryImpl_Factory(Provider<LocationSuspendDao> locationSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.locationSuspendDaoProvider = locationSuspendDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public LocationSuspendRepositoryImpl get() {
    // Both providers are asked again on every call, so whether repeated repositories share one DAO
    // or dispatcher depends on how those providers are scoped, not on this factory.
    return newInstance(locationSuspendDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static LocationSuspendRepositoryImpl_Factory create(Provider<LocationSuspendDao> locationSuspendDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new LocationSuspendRepositoryImpl_Factory(locationSuspendDaoProvider, ioDispatcherProvider);
  }

  /**
   * Lets code that already holds both dependencies build the repository directly, bypassing the
   * providers.
   */
  public static LocationSuspendRepositoryImpl newInstance(LocationSuspendDao locationSuspendDao, CoroutineDispatcher ioDispatcher) {
    return new LocationSuspendRepositoryImpl(locationSuspendDao, ioDispatcher);
  }
}
