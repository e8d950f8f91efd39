/*
 * Builds ShiftFiscalDayIntegrationUseCase objects from eight dependencies: the DataStoreManager,
 * the device-state and transaction DAOs, the readiness use case, a fiscal-day time monitor, a
 * network monitor, the FDMS SDK provider and the fiscal-day close coordinator. The constructor or
 * create() stores one Provider per dependency, and nothing is fetched until get(). Each get() then
 * queries all eight providers in constructor order and passes the values to newInstance(), which
 * calls the use case's constructor.
 */
package com.dortedex.revcoll.domain.usecases;

import com.dortedex.revcoll.data.api.utils.NetworkMonitor;
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider;
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor;
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayCloseCoordinator;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShiftFiscalDayIntegrationUseCase_Factory implements Factory<ShiftFiscalDayIntegrationUseCase> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  /**
   * Despite its transactionDao name, this holds a Provider of TransactionSuspendDao, the same DAO
   * type the transaction fiscalization factory injects.
   */
  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  private final Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

  private final Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * The name matches its dependency type, so fdmsSdkProvider.get() returns an FdmsSdkProvider
   * object rather than anything from the SDK directly.
   */
  private final Provider<FdmsSdkProvider> fdmsSdkProvider;

  private final Provider<FiscalDayCloseCoordinator> fiscalDayCloseCoordinatorProvider;

  /**
   * Only stores the providers, so a null passed here surfaces later as a NullPointerException
   * inside get(), not at construction.
   */
  public ShiftFiscalDayIntegrationUseCase_Factory(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider,
      Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<FdmsSdkProvider> fdmsSdkProvider,
      Provider<FiscalDayCloseCoordinator> fiscalDayCloseCoordinatorProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.transactionDaoProvider = transactionDaoProvider;
    this.getFdmsReadinessUseCaseProvider = getFdmsReadinessUseCaseProvider;
    this.fiscalDayTimeMonitorProvider = fiscalDayTimeMonitorProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.fdmsSdkProvider = fdmsSdkProvider;
    this.fiscalDayCloseCoordinatorProvider = fiscalDayCloseCoordinatorProvider;
  }

  @Override
  public ShiftFiscalDayIntegrationUseCase get() {
    // The eight parameter types are all distinct, so swapping two arguments fails to compile. If
    // any provider throws, the remaining ones are not queried and no use case is built.
    return newInstance(dataStoreManagerProvider.get(), deviceStateDaoProvider.get(), transactionDaoProvider.get(), getFdmsReadinessUseCaseProvider.get(), fiscalDayTimeMonitorProvider.get(), networkMonitorProvider.get(), fdmsSdkProvider.get(), fiscalDayCloseCoordinatorProvider.get());
  }

  public static ShiftFiscalDayIntegrationUseCase_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider,
      Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<FdmsSdkProvider> fdmsSdkProvider,
      Provider<FiscalDayCloseCoordinator> fiscalDayCloseCoordinatorProvider) {
    return new ShiftFiscalDayIntegrationUseCase_Factory(dataStoreManagerProvider, deviceStateDaoProvider, transactionDaoProvider, getFdmsReadinessUseCaseProvider, fiscalDayTimeMonitorProvider, networkMonitorProvider, fdmsSdkProvider, fiscalDayCloseCoordinatorProvider);
  }

  /**
   * Lets a caller supply already-built collaborators and bypass providers, for example a test
   * passing a stub NetworkMonitor.
   */
  public static ShiftFiscalDayIntegrationUseCase newInstance(DataStoreManager dataStoreManager,
      DeviceStateDao deviceStateDao, TransactionSuspendDao transactionDao,
      GetFdmsReadinessUseCase getFdmsReadinessUseCase, FiscalDayTimeMonitor fiscalDayTimeMonitor,
      NetworkMonitor networkMonitor, FdmsSdkProvider fdmsSdkProvider,
      FiscalDayCloseCoordinator fiscalDayCloseCoordinator) {
    return new ShiftFiscalDayIntegrationUseCase(dataStoreManager, deviceStateDao, transactionDao, getFdmsReadinessUseCase, fiscalDayTimeMonitor, networkMonitor, fdmsSdkProvider, fiscalDayCloseCoordinator);
  }
}
