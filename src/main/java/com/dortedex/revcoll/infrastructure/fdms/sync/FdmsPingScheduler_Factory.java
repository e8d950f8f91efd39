/*
 * Builds FdmsPingScheduler objects for dependency injection from three providers: the AndroidX
 * WorkManager, a DataStoreManager and a GetFdmsReadinessUseCase. create stores the providers, get
 * resolves all three on each call and passes them to newInstance, and newInstance runs the
 * constructor with them in that order. Sharing of the WorkManager or the other dependencies
 * between schedulers is decided by the providers, not here.
 */
package com.dortedex.revcoll.infrastructure.fdms.sync;

import androidx.work.WorkManager;

import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FdmsPingScheduler_Factory implements Factory<FdmsPingScheduler> {
  /**
   * Supplies the WorkManager that the scheduler receives as its first constructor argument.
   */
  private final Provider<WorkManager> workManagerProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

  public FdmsPingScheduler_Factory(Provider<WorkManager> workManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    this.workManagerProvider = workManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.getFdmsReadinessUseCaseProvider = getFdmsReadinessUseCaseProvider;
  }

  @Override
  public FdmsPingScheduler get() {
    // The WorkManager is resolved first, then the data store manager, then the use case, so an
    // exception from an earlier provider stops the later ones from being asked and no scheduler is
    // built.
    return newInstance(workManagerProvider.get(), dataStoreManagerProvider.get(), getFdmsReadinessUseCaseProvider.get());
  }

  public static FdmsPingScheduler_Factory create(Provider<WorkManager> workManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    return new FdmsPingScheduler_Factory(workManagerProvider, dataStoreManagerProvider, getFdmsReadinessUseCaseProvider);
  }

  /**
   * Takes dependencies that are already resolved and so skips the providers, which lets callers
   * build a scheduler without the injection graph.
   */
  public static FdmsPingScheduler newInstance(WorkManager workManager,
      DataStoreManager dataStoreManager, GetFdmsReadinessUseCase getFdmsReadinessUseCase) {
    return new FdmsPingScheduler(workManager, dataStoreManager, getFdmsReadinessUseCase);
  }
}
