/*
 * Yields the API base URL string by letting NetworkModule read it from a DataStoreManager. Each
 * get() resolves the DataStoreManager from its provider and repeats the lookup through
 * provideApiBaseUrl, because this factory caches nothing.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NetworkModule_ProvideApiBaseUrlFactory implements Factory<String> {
  private final NetworkModule module;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public NetworkModule_ProvideApiBaseUrlFactory(NetworkModule module,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.module = module;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public String get() {
    return provideApiBaseUrl(module, dataStoreManagerProvider.get());
  }

  public static NetworkModule_ProvideApiBaseUrlFactory create(NetworkModule module,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new NetworkModule_ProvideApiBaseUrlFactory(module, dataStoreManagerProvider);
  }

  public static String provideApiBaseUrl(NetworkModule instance,
      DataStoreManager dataStoreManager) {
    // A null URL from the module makes checkNotNullFromProvides throw a NullPointerException
    // rather than pass the null on to Retrofit or any other consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideApiBaseUrl(dataStoreManager));
  }
}
