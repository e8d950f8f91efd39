/*
 * Creates FdmsStatusViewModel instances for Dagger from five providers: a GetFdmsReadinessUseCase,
 * DAOs for device state, offline receipts and applicable taxes, and a coroutine dispatcher. The
 * constructor and create only store the providers. The get method resolves each provider per call,
 * in the order listed, and hands the values to newInstance, which forwards them unchanged to the
 * view model constructor.
 */
package com.dortedex.revcoll.ui.fdms.viewmodels;

import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FdmsStatusViewModel_Factory implements Factory<FdmsStatusViewModel> {
  /**
   * Unlike the other dependencies, this one is a use case rather than a DAO. Whatever the use case
   * depends on is resolved through its own binding when this provider is asked.
   */
  private final Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<OfflineReceiptDao> offlineReceiptDaoProvider;

  private final Provider<ApplicableTaxDao> applicableTaxDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public FdmsStatusViewModel_Factory(Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<OfflineReceiptDao> offlineReceiptDaoProvider,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.getFdmsReadinessUseCaseProvider = getFdmsReadinessUseCaseProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.offlineReceiptDaoProvider = offlineReceiptDaoProvider;
    this.applicableTaxDaoProvider = applicableTaxDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * There is no caching: two get calls give two view models, each with dependencies resolved at
   * that moment.
   */
  @Override
  public FdmsStatusViewModel get() {
    return newInstance(getFdmsReadinessUseCaseProvider.get(), deviceStateDaoProvider.get(), offlineReceiptDaoProvider.get(), applicableTaxDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static FdmsStatusViewModel_Factory create(
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<OfflineReceiptDao> offlineReceiptDaoProvider,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new FdmsStatusViewModel_Factory(getFdmsReadinessUseCaseProvider, deviceStateDaoProvider, offlineReceiptDaoProvider, applicableTaxDaoProvider, ioDispatcherProvider);
  }

  /**
   * Parameter order must match both get and the view model constructor. The three DAO parameters
   * are distinct types, so swapping any two of them fails to compile.
   */
  public static FdmsStatusViewModel newInstance(GetFdmsReadinessUseCase getFdmsReadinessUseCase,
      DeviceStateDao deviceStateDao, OfflineReceiptDao offlineReceiptDao,
      ApplicableTaxDao applicableTaxDao, CoroutineDispatcher ioDispatcher) {
    return new FdmsStatusViewModel(getFdmsReadinessUseCase, deviceStateDao, offlineReceiptDao, applicableTaxDao, ioDispatcher);
  }
}
