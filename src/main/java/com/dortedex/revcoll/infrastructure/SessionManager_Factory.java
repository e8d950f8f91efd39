/*
 * Supplies SessionManager objects to Dagger, giving each one a DataStoreManager drawn from a held
 * provider at request time.
 */
package com.dortedex.revcoll.infrastructure;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SessionManager_Factory implements Factory<SessionManager> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public SessionManager_Factory(Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public SessionManager get() {
    // A new SessionManager is constructed per call; whether two managers see the same
    // DataStoreManager is up to the provider.
    return newInstance(dataStoreManagerProvider.get());
  }

  public static SessionManager_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new SessionManager_Factory(dataStoreManagerProvider);
  }

  public static SessionManager newInstance(DataStoreManager dataStoreManager) {
    return new SessionManager(dataStoreManager);
  }
}
