/*
 * Builds HsCodeResolver objects for dependency injection from a DataStoreManager provider. get
 * resolves the manager on every call and forwards it to newInstance, which runs the constructor.
 */
package com.dortedex.revcoll.infrastructure.fdms.matching;

import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HsCodeResolver_Factory implements Factory<HsCodeResolver> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public HsCodeResolver_Factory(Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public HsCodeResolver get() {
    // A new resolver per call, and whether resolvers share one manager depends on the provider.
    return newInstance(dataStoreManagerProvider.get());
  }

  public static HsCodeResolver_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new HsCodeResolver_Factory(dataStoreManagerProvider);
  }

  public static HsCodeResolver newInstance(DataStoreManager dataStoreManager) {
    return new HsCodeResolver(dataStoreManager);
  }
}
