/*
 * Builds GetCachedFdmsConfigurationUseCase objects from three dependencies: the device-state DAO,
 * the applicable-tax DAO and the readiness use case. The constructor or create() stores one
 * Provider per dependency. Each get() then asks all three providers, in that order, and passes the
 * results to newInstance(), which calls the use case's constructor.
 */
package com.dortedex.revcoll.domain.usecases;

import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetCachedFdmsConfigurationUseCase_Factory implements Factory<GetCachedFdmsConfigurationUseCase> {
  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<ApplicableTaxDao> applicableTaxDaoProvider;

  private final Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

  public GetCachedFdmsConfigurationUseCase_Factory(
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.applicableTaxDaoProvider = applicableTaxDaoProvider;
    this.getFdmsReadinessUseCaseProvider = getFdmsReadinessUseCaseProvider;
  }

  @Override
  public GetCachedFdmsConfigurationUseCase get() {
    // All three argument types differ, so swapping two of them here or in newInstance() fails to
    // compile rather than wiring the wrong object. An exception from any provider stops the call
    // before a use case exists.
    return newInstance(deviceStateDaoProvider.get(), applicableTaxDaoProvider.get(), getFdmsReadinessUseCaseProvider.get());
  }

  public static GetCachedFdmsConfigurationUseCase_Factory create(
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    return new GetCachedFdmsConfigurationUseCase_Factory(deviceStateDaoProvider, applicableTaxDaoProvider, getFdmsReadinessUseCaseProvider);
  }

  public static GetCachedFdmsConfigurationUseCase newInstance(DeviceStateDao deviceStateDao,
      ApplicableTaxDao applicableTaxDao, GetFdmsReadinessUseCase getFdmsReadinessUseCase) {
    return new GetCachedFdmsConfigurationUseCase(deviceStateDao, applicableTaxDao, getFdmsReadinessUseCase);
  }
}
