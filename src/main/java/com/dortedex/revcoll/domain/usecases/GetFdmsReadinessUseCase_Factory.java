/*
 * Builds GetFdmsReadinessUseCase objects from four dependencies: two FDMS persistence DAOs, the
 * DataStoreManager and the configuration-validation use case. Each get() pulls one value from
 * every stored Provider, in constructor order, and forwards them to newInstance(). The readiness
 * use case built here is itself a constructor argument for the resolver, cached-configuration,
 * both refresh and fiscal-day factories in this package, so a change to its dependencies can
 * change what those builds pull in.
 */
package com.dortedex.revcoll.domain.usecases;

import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetFdmsReadinessUseCase_Factory implements Factory<GetFdmsReadinessUseCase> {
  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<ApplicableTaxDao> applicableTaxDaoProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Validation is injected as a separate use case, and RefreshFdmsConfigurationUseCase_Factory
   * takes this same type alongside the readiness use case.
   */
  private final Provider<ValidateFdmsConfigurationUseCase> validateFdmsConfigurationUseCaseProvider;

  public GetFdmsReadinessUseCase_Factory(Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ValidateFdmsConfigurationUseCase> validateFdmsConfigurationUseCaseProvider) {
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.applicableTaxDaoProvider = applicableTaxDaoProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.validateFdmsConfigurationUseCaseProvider = validateFdmsConfigurationUseCaseProvider;
  }

  @Override
  public GetFdmsReadinessUseCase get() {
    // With four distinct parameter types, the compiler checks argument order. A throwing provider
    // aborts the build and leaves any values already fetched unused.
    return newInstance(deviceStateDaoProvider.get(), applicableTaxDaoProvider.get(), dataStoreManagerProvider.get(), validateFdmsConfigurationUseCaseProvider.get());
  }

  public static GetFdmsReadinessUseCase_Factory create(
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ValidateFdmsConfigurationUseCase> validateFdmsConfigurationUseCaseProvider) {
    return new GetFdmsReadinessUseCase_Factory(deviceStateDaoProvider, applicableTaxDaoProvider, dataStoreManagerProvider, validateFdmsConfigurationUseCaseProvider);
  }

  public static GetFdmsReadinessUseCase newInstance(DeviceStateDao deviceStateDao,
      ApplicableTaxDao applicableTaxDao, DataStoreManager dataStoreManager,
      ValidateFdmsConfigurationUseCase validateFdmsConfigurationUseCase) {
    return new GetFdmsReadinessUseCase(deviceStateDao, applicableTaxDao, dataStoreManager, validateFdmsConfigurationUseCase);
  }
}
