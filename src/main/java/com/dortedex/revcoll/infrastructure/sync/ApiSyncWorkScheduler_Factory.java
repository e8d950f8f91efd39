/*
 * Builds ApiSyncWorkScheduler objects from an androidx WorkManager provider. The factory stores
 * the provider, and each get() resolves a WorkManager and hands it to newInstance(), which calls
 * the constructor.
 */
package com.dortedex.revcoll.infrastructure.sync;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ApiSyncWorkScheduler_Factory implements Factory<ApiSyncWorkScheduler> {
  private final Provider<WorkManager> workManagerProvider;

  public ApiSyncWorkScheduler_Factory(Provider<WorkManager> workManagerProvider) {
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public ApiSyncWorkScheduler get() {
    // The WorkManager is fetched from the provider again for every scheduler built.
    return newInstance(workManagerProvider.get());
  }

  public static ApiSyncWorkScheduler_Factory create(Provider<WorkManager> workManagerProvider) {
    return new ApiSyncWorkScheduler_Factory(workManagerProvider);
  }

  public static ApiSyncWorkScheduler newInstance(WorkManager workManager) {
    return new ApiSyncWorkScheduler(workManager);
  }
}
