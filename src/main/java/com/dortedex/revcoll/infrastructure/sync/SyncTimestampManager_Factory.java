/*
 * Builds SyncTimestampManager for Dagger from a Context provider and a DataStoreManager provider;
 * create only stores them, and get resolves both and passes them to newInstance.
 */
package com.dortedex.revcoll.infrastructure.sync;

import android.content.Context;
import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncTimestampManager_Factory implements Factory<SyncTimestampManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public SyncTimestampManager_Factory(Provider<Context> contextProvider, Provider<DataStoreManager> dataStoreManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public SyncTimestampManager get() {
    // Every call yields a new manager; the Context is resolved before the DataStoreManager,
    // matching the constructor's parameter order.
    return newInstance(contextProvider.get(), dataStoreManagerProvider.get());
  }

  public static SyncTimestampManager_Factory create(Provider<Context> contextProvider, Provider<DataStoreManager> dataStoreManagerProvider) {
    return new SyncTimestampManager_Factory(contextProvider, dataStoreManagerProvider);
  }

  /**
   * Usable directly when both instances are already at hand.
   */
  public static SyncTimestampManager newInstance(Context context, DataStoreManager dataStoreManager) {
    return new SyncTimestampManager(context, dataStoreManager);
  }
}
