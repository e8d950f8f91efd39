/*
 * Supplies LocationService objects to Dagger by combining the Android Application with a
 * CoroutineDispatcher, both resolved from held providers when an instance is requested.
 */
package com.dortedex.revcoll.infrastructure;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class LocationService_Factory implements Factory<LocationService> {
  private final Provider<Application> applicationProvider;

  /**
   * Source of the dispatcher given to LocationService as its second constructor argument.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public LocationService_Factory(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.applicationProvider = applicationProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public LocationService get() {
    // Both providers are read on every call and a new LocationService is built each time, with the
    // argument order matching newInstance.
    return newInstance(applicationProvider.get(), ioDispatcherProvider.get());
  }

  public static LocationService_Factory create(Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new LocationService_Factory(applicationProvider, ioDispatcherProvider);
  }

  public static LocationService newInstance(Application application,
      CoroutineDispatcher ioDispatcher) {
    return new LocationService(application, ioDispatcher);
  }
}
