/*
 * Builds FdmsManagementViewModel instances for Dagger from twenty dependency providers: device,
 * receipt, tax and fiscal-day stores, fiscal-day and device operations, status use cases, a
 * network monitor, an outbox processor, admin authentication and a coroutine dispatcher. The
 * constructor and the static create method only store the providers. Each get() call then asks all
 * twenty providers for a value and passes the results, in one fixed order, to newInstance, which
 * calls the view model constructor. No dependency is requested before get() runs, and the only
 * state the factory keeps is the providers.
 */
package com.dortedex.revcoll.ui.fdms;

import com.dortedex.revcoll.data.api.utils.NetworkMonitor;
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase;
import com.dortedex.revcoll.domain.usecases.RefreshFdmsStatusUseCase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider;
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor;
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayCloseCoordinator;
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayLifecycleManager;
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations;
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations;
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao;
import com.dortedex.revcoll.ui.admin.AdminAuthManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FdmsManagementViewModel_Factory implements Factory<FdmsManagementViewModel> {
  /**
   * Every provider field is final and set once in the constructor, with no null check, so a
   * missing provider only shows up as a NullPointerException inside get().
   */
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<OfflineReceiptDao> offlineReceiptDaoProvider;

  private final Provider<ClosedFiscalDayDao> closedFiscalDayDaoProvider;

  private final Provider<ApplicableTaxDao> applicableTaxDaoProvider;

  private final Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider;

  private final Provider<DeviceOperations> deviceOperationsProvider;

  private final Provider<FiscalDayOperations> fiscalDayOperationsProvider;

  private final Provider<RefreshFdmsStatusUseCase> refreshFdmsStatusUseCaseProvider;

  private final Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * The field name matches the FdmsSdkProvider type it supplies. Calling get() on it yields an
   * FdmsSdkProvider instance, which the view model then receives as an ordinary dependency.
   */
  private final Provider<FdmsSdkProvider> fdmsSdkProvider;

  /**
   * Supplies a TransactionSuspendDao even though the field name is shorter; the view model
   * receives it as its transactionDao parameter.
   */
  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  private final Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider;

  private final Provider<FiscalDayCloseCoordinator> fiscalDayCloseCoordinatorProvider;

  /**
   * Supplies a FiscalDayStatusEventDao; the field and parameter are named fiscalDayEventDao, so go
   * by the type when tracing where it is used.
   */
  private final Provider<FiscalDayStatusEventDao> fiscalDayEventDaoProvider;

  private final Provider<AdminAuthManager> adminAuthManagerProvider;

  private final Provider<FiscalDayLifecycleManager> fiscalDayLifecycleManagerProvider;

  private final Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider;

  /**
   * Which dispatcher the view model runs its I/O work on is decided entirely by how this provider
   * is bound; the factory passes on whatever it returns.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * The parameter order here must match the order in create, because create forwards its arguments
   * to this constructor by position.
   */
  public FdmsManagementViewModel_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<OfflineReceiptDao> offlineReceiptDaoProvider,
      Provider<ClosedFiscalDayDao> closedFiscalDayDaoProvider,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider,
      Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider,
      Provider<DeviceOperations> deviceOperationsProvider,
      Provider<FiscalDayOperations> fiscalDayOperationsProvider,
      Provider<RefreshFdmsStatusUseCase> refreshFdmsStatusUseCaseProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<FdmsSdkProvider> fdmsSdkProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider,
      Provider<FiscalDayCloseCoordinator> fiscalDayCloseCoordinatorProvider,
      Provider<FiscalDayStatusEventDao> fiscalDayEventDaoProvider,
      Provider<AdminAuthManager> adminAuthManagerProvider,
      Provider<FiscalDayLifecycleManager> fiscalDayLifecycleManagerProvider,
      Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Only assignments follow, so building the factory never touches a dependency. It therefore
    // cannot fail because one of the dependencies is unavailable.
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.offlineReceiptDaoProvider = offlineReceiptDaoProvider;
    this.closedFiscalDayDaoProvider = closedFiscalDayDaoProvider;
    this.applicableTaxDaoProvider = applicableTaxDaoProvider;
    this.fiscalDayHistoryDaoProvider = fiscalDayHistoryDaoProvider;
    this.deviceOperationsProvider = deviceOperationsProvider;
    this.fiscalDayOperationsProvider = fiscalDayOperationsProvider;
    this.refreshFdmsStatusUseCaseProvider = refreshFdmsStatusUseCaseProvider;
    this.getFdmsReadinessUseCaseProvider = getFdmsReadinessUseCaseProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.fdmsSdkProvider = fdmsSdkProvider;
    this.transactionDaoProvider = transactionDaoProvider;
    this.fdmsOutboxProcessorProvider = fdmsOutboxProcessorProvider;
    this.fiscalDayCloseCoordinatorProvider = fiscalDayCloseCoordinatorProvider;
    this.fiscalDayEventDaoProvider = fiscalDayEventDaoProvider;
    this.adminAuthManagerProvider = adminAuthManagerProvider;
    this.fiscalDayLifecycleManagerProvider = fiscalDayLifecycleManagerProvider;
    this.fiscalDayTimeMonitorProvider = fiscalDayTimeMonitorProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public FdmsManagementViewModel get() {
    // The twenty provider calls run left to right. If one of them throws, the remaining providers
    // are not asked and no view model is created, although providers earlier in the list may
    // already have produced their values. A new view model is built on every call, but whether it
    // shares any dependency with an earlier one depends on each provider's binding.
    return newInstance(dataStoreManagerProvider.get(), deviceStateDaoProvider.get(), offlineReceiptDaoProvider.get(), closedFiscalDayDaoProvider.get(), applicableTaxDaoProvider.get(), fiscalDayHistoryDaoProvider.get(), deviceOperationsProvider.get(), fiscalDayOperationsProvider.get(), refreshFdmsStatusUseCaseProvider.get(), getFdmsReadinessUseCaseProvider.get(), networkMonitorProvider.get(), fdmsSdkProvider.get(), transactionDaoProvider.get(), fdmsOutboxProcessorProvider.get(), fiscalDayCloseCoordinatorProvider.get(), fiscalDayEventDaoProvider.get(), adminAuthManagerProvider.get(), fiscalDayLifecycleManagerProvider.get(), fiscalDayTimeMonitorProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same twenty providers in the same order and
   * storing them without resolving any.
   */
  public static FdmsManagementViewModel_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<OfflineReceiptDao> offlineReceiptDaoProvider,
      Provider<ClosedFiscalDayDao> closedFiscalDayDaoProvider,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider,
      Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider,
      Provider<DeviceOperations> deviceOperationsProvider,
      Provider<FiscalDayOperations> fiscalDayOperationsProvider,
      Provider<RefreshFdmsStatusUseCase> refreshFdmsStatusUseCaseProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider,
      Provider<NetworkMonitor> networkMonitorProvider, Provider<FdmsSdkProvider> fdmsSdkProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider,
      Provider<FiscalDayCloseCoordinator> fiscalDayCloseCoordinatorProvider,
      Provider<FiscalDayStatusEventDao> fiscalDayEventDaoProvider,
      Provider<AdminAuthManager> adminAuthManagerProvider,
      Provider<FiscalDayLifecycleManager> fiscalDayLifecycleManagerProvider,
      Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new FdmsManagementViewModel_Factory(dataStoreManagerProvider, deviceStateDaoProvider, offlineReceiptDaoProvider, closedFiscalDayDaoProvider, applicableTaxDaoProvider, fiscalDayHistoryDaoProvider, deviceOperationsProvider, fiscalDayOperationsProvider, refreshFdmsStatusUseCaseProvider, getFdmsReadinessUseCaseProvider, networkMonitorProvider, fdmsSdkProvider, transactionDaoProvider, fdmsOutboxProcessorProvider, fiscalDayCloseCoordinatorProvider, fiscalDayEventDaoProvider, adminAuthManagerProvider, fiscalDayLifecycleManagerProvider, fiscalDayTimeMonitorProvider, ioDispatcherProvider);
  }

  /**
   * Lets a caller that already holds all twenty dependencies build the view model without going
   * through providers.
   */
  public static FdmsManagementViewModel newInstance(DataStoreManager dataStoreManager,
      DeviceStateDao deviceStateDao, OfflineReceiptDao offlineReceiptDao,
      ClosedFiscalDayDao closedFiscalDayDao, ApplicableTaxDao applicableTaxDao,
      FiscalDayHistoryDao fiscalDayHistoryDao, DeviceOperations deviceOperations,
      FiscalDayOperations fiscalDayOperations, RefreshFdmsStatusUseCase refreshFdmsStatusUseCase,
      GetFdmsReadinessUseCase getFdmsReadinessUseCase, NetworkMonitor networkMonitor,
      FdmsSdkProvider fdmsSdkProvider, TransactionSuspendDao transactionDao,
      FdmsOutboxProcessor fdmsOutboxProcessor, FiscalDayCloseCoordinator fiscalDayCloseCoordinator,
      FiscalDayStatusEventDao fiscalDayEventDao, AdminAuthManager adminAuthManager,
      FiscalDayLifecycleManager fiscalDayLifecycleManager,
      FiscalDayTimeMonitor fiscalDayTimeMonitor, CoroutineDispatcher ioDispatcher) {
    // Java matches these arguments to the FdmsManagementViewModel constructor by position. The
    // compiler rejects a reordering only where the two swapped types cannot be assigned to each
    // other, so this list must be kept in the constructor's exact order whenever a dependency is
    // added or moved.
    return new FdmsManagementViewModel(dataStoreManager, deviceStateDao, offlineReceiptDao, closedFiscalDayDao, applicableTaxDao, fiscalDayHistoryDao, deviceOperations, fiscalDayOperations, refreshFdmsStatusUseCase, getFdmsReadinessUseCase, networkMonitor, fdmsSdkProvider, transactionDao, fdmsOutboxProcessor, fiscalDayCloseCoordinator, fiscalDayEventDao, adminAuthManager, fiscalDayLifecycleManager, fiscalDayTimeMonitor, ioDispatcher);
  }
}
