/*
 * Builds RefreshFdmsStatusUseCase objects from the DataStoreManager, the FDMS DeviceOperations and
 * the readiness use case. One Provider per dependency is stored at construction. Each get()
 * queries all three, in constructor order, and hands the values to newInstance().
 */
package com.dortedex.revcoll.domain.usecases;

import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RefreshFdmsStatusUseCase_Factory implements Factory<RefreshFdmsStatusUseCase> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * DeviceOperations comes from the FDMS operations package and is the only dependency here not
   * shared with the configuration-refresh factory.
   */
  private final Provider<DeviceOperations> deviceOperationsProvider;

  private final Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

  public RefreshFdmsStatusUseCase_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceOperations> deviceOperationsProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.deviceOperationsProvider = deviceOperationsProvider;
    this.getFdmsReadinessUseCaseProvider = getFdmsReadinessUseCaseProvider;
  }

  @Override
  public RefreshFdmsStatusUseCase get() {
    // Every call asks each provider again, so reuse of the data store, device operations or
    // readiness use case across calls is decided by their bindings, not here.
    return newInstance(dataStoreManagerProvider.get(), deviceOperationsProvider.get(), getFdmsReadinessUseCaseProvider.get());
  }

  public static RefreshFdmsStatusUseCase_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceOperations> deviceOperationsProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    return new RefreshFdmsStatusUseCase_Factory(dataStoreManagerProvider, deviceOperationsProvider, getFdmsReadinessUseCaseProvider);
  }

  public static RefreshFdmsStatusUseCase newInstance(DataStoreManager dataStoreManager,
      DeviceOperations deviceOperations, GetFdmsReadinessUseCase getFdmsReadinessUseCase) {
    return new RefreshFdmsStatusUseCase(dataStoreManager, deviceOperations, getFdmsReadinessUseCase);
  }
}
