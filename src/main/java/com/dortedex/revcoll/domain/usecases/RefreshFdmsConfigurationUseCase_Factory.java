/*
 * Builds RefreshFdmsConfigurationUseCase objects from the DataStoreManager, the
 * configuration-validation use case and the readiness use case. The factory keeps one Provider for
 * each. get() asks them in that order and passes the three results to newInstance(), which calls
 * the use case's constructor, and create() is a static equivalent of the constructor.
 */
package com.dortedex.revcoll.domain.usecases;

import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RefreshFdmsConfigurationUseCase_Factory implements Factory<RefreshFdmsConfigurationUseCase> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<ValidateFdmsConfigurationUseCase> validateFdmsConfigurationUseCaseProvider;

  /**
   * GetFdmsReadinessUseCase_Factory builds this type and itself takes a
   * ValidateFdmsConfigurationUseCase, so when both providers come from one graph, the validation
   * type can be requested twice per get().
   */
  private final Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

  public RefreshFdmsConfigurationUseCase_Factory(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ValidateFdmsConfigurationUseCase> validateFdmsConfigurationUseCaseProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.validateFdmsConfigurationUseCaseProvider = validateFdmsConfigurationUseCaseProvider;
    this.getFdmsReadinessUseCaseProvider = getFdmsReadinessUseCaseProvider;
  }

  @Override
  public RefreshFdmsConfigurationUseCase get() {
    return newInstance(dataStoreManagerProvider.get(), validateFdmsConfigurationUseCaseProvider.get(), getFdmsReadinessUseCaseProvider.get());
  }

  public static RefreshFdmsConfigurationUseCase_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ValidateFdmsConfigurationUseCase> validateFdmsConfigurationUseCaseProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    return new RefreshFdmsConfigurationUseCase_Factory(dataStoreManagerProvider, validateFdmsConfigurationUseCaseProvider, getFdmsReadinessUseCaseProvider);
  }

  /**
   * Accepts ready-made dependencies, so tests can pass stubs without building any Provider.
   */
  public static RefreshFdmsConfigurationUseCase newInstance(DataStoreManager dataStoreManager,
      ValidateFdmsConfigurationUseCase validateFdmsConfigurationUseCase,
      GetFdmsReadinessUseCase getFdmsReadinessUseCase) {
    return new RefreshFdmsConfigurationUseCase(dataStoreManager, validateFdmsConfigurationUseCase, getFdmsReadinessUseCase);
  }
}
