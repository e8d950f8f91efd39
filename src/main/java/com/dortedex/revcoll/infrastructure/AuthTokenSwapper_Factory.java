/*
 * Supplies AuthTokenSwapper objects to Dagger, handing each one a DataStoreManager taken from a
 * held provider when the instance is requested.
 */
package com.dortedex.revcoll.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AuthTokenSwapper_Factory implements Factory<AuthTokenSwapper> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public AuthTokenSwapper_Factory(Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public AuthTokenSwapper get() {
    // Nothing is cached here: each call constructs a new swapper, and whether swappers share a
    // DataStoreManager depends on the provider.
    return newInstance(dataStoreManagerProvider.get());
  }

  public static AuthTokenSwapper_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new AuthTokenSwapper_Factory(dataStoreManagerProvider);
  }

  public static AuthTokenSwapper newInstance(DataStoreManager dataStoreManager) {
    return new AuthTokenSwapper(dataStoreManager);
  }
}
