/*
 * Builds SummaryViewModel instances for dependency injection from seven providers. These supply a
 * SavedStateHandle alongside use cases, the print manager, the data store manager and a device
 * state DAO. The constructor and create only store the providers. get resolves all seven at call
 * time in declaration order and passes them by position to newInstance, which invokes the view
 * model constructor. No instance is kept, so each get produces a separate view model built from
 * whatever the providers return at that moment.
 */
package com.dortedex.revcoll.ui.summary;

import androidx.lifecycle.SavedStateHandle;

import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase;
import com.dortedex.revcoll.domain.usecases.TransactionFiscalizationUseCase;
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.printing.PrintManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SummaryViewModel_Factory implements Factory<SummaryViewModel> {
  /**
   * The saved state handle comes through a provider like every other dependency, so the handle
   * this provider yields at get time is the one the new view model receives.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<GetFullTransactionUseCase> getFullTransactionUseCaseProvider;

  private final Provider<PrintManager> printManagerProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Supplies the TransactionFiscalizationUseCase, passed as the fifth constructor argument between
   * the data store manager and the device state DAO.
   */
  private final Provider<TransactionFiscalizationUseCase> fiscalizationUseCaseProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

  public SummaryViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetFullTransactionUseCase> getFullTransactionUseCaseProvider,
      Provider<PrintManager> printManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<TransactionFiscalizationUseCase> fiscalizationUseCaseProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    // Assignments only; a null provider is not rejected here and would fail with a
    // NullPointerException on the first get.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.getFullTransactionUseCaseProvider = getFullTransactionUseCaseProvider;
    this.printManagerProvider = printManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.fiscalizationUseCaseProvider = fiscalizationUseCaseProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.getFdmsReadinessUseCaseProvider = getFdmsReadinessUseCaseProvider;
  }

  @Override
  public SummaryViewModel get() {
    // Provider calls follow the constructor parameter order exactly, because arguments are matched
    // by position; any change to the SummaryViewModel constructor must be mirrored here and in
    // newInstance.
    return newInstance(savedStateHandleProvider.get(), getFullTransactionUseCaseProvider.get(), printManagerProvider.get(), dataStoreManagerProvider.get(), fiscalizationUseCaseProvider.get(), deviceStateDaoProvider.get(), getFdmsReadinessUseCaseProvider.get());
  }

  /**
   * Static equivalent of the constructor, adding no logic.
   */
  public static SummaryViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<GetFullTransactionUseCase> getFullTransactionUseCaseProvider,
      Provider<PrintManager> printManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<TransactionFiscalizationUseCase> fiscalizationUseCaseProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    return new SummaryViewModel_Factory(savedStateHandleProvider, getFullTransactionUseCaseProvider, printManagerProvider, dataStoreManagerProvider, fiscalizationUseCaseProvider, deviceStateDaoProvider, getFdmsReadinessUseCaseProvider);
  }

  /**
   * Takes resolved dependencies directly and is the single place in this class where
   * SummaryViewModel is constructed.
   */
  public static SummaryViewModel newInstance(SavedStateHandle savedStateHandle,
      GetFullTransactionUseCase getFullTransactionUseCase, PrintManager printManager,
      DataStoreManager dataStoreManager, TransactionFiscalizationUseCase fiscalizationUseCase,
      DeviceStateDao deviceStateDao, GetFdmsReadinessUseCase getFdmsReadinessUseCase) {
    return new SummaryViewModel(savedStateHandle, getFullTransactionUseCase, printManager, dataStoreManager, fiscalizationUseCase, deviceStateDao, getFdmsReadinessUseCase);
  }
}
