/*
 * Supplies SettingsViewModel objects to Dagger from twenty-one providers covering storage, sync,
 * authentication, network state, fiscal device access, printer discovery, export use cases, the
 * Application and a coroutine dispatcher. The constructor only stores the providers, so no
 * dependency is resolved until get() runs. get() then reads every provider once and hands the
 * results to newInstance(). The static create() is a shorthand for the constructor, and
 * newInstance() is the only call site of the SettingsViewModel constructor here, so get() and
 * direct callers share it. The dependency order is the same in the constructor, create(), get(),
 * newInstance() and the ViewModel constructor call.
 */
package com.dortedex.revcoll.ui.settings;

import android.app.Application;

import com.dortedex.revcoll.data.api.services.AuthApiService;
import com.dortedex.revcoll.data.api.utils.NetworkMonitor;
import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository;
import com.dortedex.revcoll.domain.usecases.UploadCompanyLogoUseCase;
import com.dortedex.revcoll.domain.usecases.export.ExportDatabaseBackupUseCase;
import com.dortedex.revcoll.domain.usecases.export.ExportShiftReportToPdfUseCase;
import com.dortedex.revcoll.domain.usecases.export.ExportTransactionsToCsvUseCase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.export.FileExportManager;
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider;
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor;
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations;
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterDiscoveryService;
import com.dortedex.revcoll.infrastructure.sync.SyncPreferences;
import com.dortedex.revcoll.infrastructure.sync.SyncScheduler;
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Has no mutable state: the twenty-one final provider fields are set once in the constructor and
 * only read by get().
 */
public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<SyncPreferences> syncPreferencesProvider;

  private final Provider<SyncScheduler> syncSchedulerProvider;

  private final Provider<SyncTimestampManager> syncTimestampManagerProvider;

  private final Provider<AuthApiService> authApiServiceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<DeviceOperations> deviceOperationsProvider;

  private final Provider<PrinterDiscoveryService> printerDiscoveryServiceProvider;

  private final Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider;

  private final Provider<InventorySyncRepository> inventorySyncRepositoryProvider;

  private final Provider<CustomerSyncRepository> customerSyncRepositoryProvider;

  /**
   * The whole ApplicationDatabase is passed alongside the three sync repositories, so the
   * ViewModel receives both the database object and the repository contracts as separate
   * dependencies.
   */
  private final Provider<ApplicationDatabase> databaseProvider;

  /**
   * Holds a Provider whose get() yields the FdmsSdkProvider object itself. Because of the shared
   * name, fdmsSdkProvider.get() in get() returns that object, which newInstance() then receives
   * under the same name.
   */
  private final Provider<FdmsSdkProvider> fdmsSdkProvider;

  private final Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider;

  private final Provider<UploadCompanyLogoUseCase> uploadCompanyLogoUseCaseProvider;

  private final Provider<ExportTransactionsToCsvUseCase> exportTransactionsUseCaseProvider;

  private final Provider<ExportShiftReportToPdfUseCase> exportShiftReportUseCaseProvider;

  private final Provider<ExportDatabaseBackupUseCase> exportDatabaseBackupUseCaseProvider;

  private final Provider<FileExportManager> fileExportManagerProvider;

  /**
   * Passed through unchanged to the ViewModel; it is the only Android framework type among the
   * dependencies.
   */
  private final Provider<Application> applicationProvider;

  /**
   * The dispatcher is taken as given; which dispatcher this provider returns is decided by its
   * binding, not by this factory.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Stores the providers without calling them, so building the factory never triggers database,
   * network or device setup. A null provider is not detected here and only fails with a
   * NullPointerException when get() dereferences it.
   */
  public SettingsViewModel_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<SyncPreferences> syncPreferencesProvider,
      Provider<SyncScheduler> syncSchedulerProvider,
      Provider<SyncTimestampManager> syncTimestampManagerProvider,
      Provider<AuthApiService> authApiServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<DeviceOperations> deviceOperationsProvider,
      Provider<PrinterDiscoveryService> printerDiscoveryServiceProvider,
      Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider,
      Provider<InventorySyncRepository> inventorySyncRepositoryProvider,
      Provider<CustomerSyncRepository> customerSyncRepositoryProvider,
      Provider<ApplicationDatabase> databaseProvider, Provider<FdmsSdkProvider> fdmsSdkProvider,
      Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider,
      Provider<UploadCompanyLogoUseCase> uploadCompanyLogoUseCaseProvider,
      Provider<ExportTransactionsToCsvUseCase> exportTransactionsUseCaseProvider,
      Provider<ExportShiftReportToPdfUseCase> exportShiftReportUseCaseProvider,
      Provider<ExportDatabaseBackupUseCase> exportDatabaseBackupUseCaseProvider,
      Provider<FileExportManager> fileExportManagerProvider,
      Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Every field is final, so these assignments are the only writes. Each field is used once, at
    // its matching position in get().
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.syncPreferencesProvider = syncPreferencesProvider;
    this.syncSchedulerProvider = syncSchedulerProvider;
    this.syncTimestampManagerProvider = syncTimestampManagerProvider;
    this.authApiServiceProvider = authApiServiceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.deviceOperationsProvider = deviceOperationsProvider;
    this.printerDiscoveryServiceProvider = printerDiscoveryServiceProvider;
    this.configurationSyncRepositoryProvider = configurationSyncRepositoryProvider;
    this.inventorySyncRepositoryProvider = inventorySyncRepositoryProvider;
    this.customerSyncRepositoryProvider = customerSyncRepositoryProvider;
    this.databaseProvider = databaseProvider;
    this.fdmsSdkProvider = fdmsSdkProvider;
    this.fiscalDayTimeMonitorProvider = fiscalDayTimeMonitorProvider;
    this.uploadCompanyLogoUseCaseProvider = uploadCompanyLogoUseCaseProvider;
    this.exportTransactionsUseCaseProvider = exportTransactionsUseCaseProvider;
    this.exportShiftReportUseCaseProvider = exportShiftReportUseCaseProvider;
    this.exportDatabaseBackupUseCaseProvider = exportDatabaseBackupUseCaseProvider;
    this.fileExportManagerProvider = fileExportManagerProvider;
    this.applicationProvider = applicationProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Implements the Factory contract; each call produces a fresh ViewModel rather than a cached
   * one.
   */
  @Override
  public SettingsViewModel get() {
    // Java evaluates these arguments left to right, so all twenty-one dependencies are resolved
    // eagerly before the ViewModel exists. If any provider throws, no ViewModel is created and the
    // providers after it are not called. The providers before it have already run, so any side
    // effects of their get() remain.
    return newInstance(dataStoreManagerProvider.get(), syncPreferencesProvider.get(), syncSchedulerProvider.get(), syncTimestampManagerProvider.get(), authApiServiceProvider.get(), networkMonitorProvider.get(), deviceOperationsProvider.get(), printerDiscoveryServiceProvider.get(), configurationSyncRepositoryProvider.get(), inventorySyncRepositoryProvider.get(), customerSyncRepositoryProvider.get(), databaseProvider.get(), fdmsSdkProvider.get(), fiscalDayTimeMonitorProvider.get(), uploadCompanyLogoUseCaseProvider.get(), exportTransactionsUseCaseProvider.get(), exportShiftReportUseCaseProvider.get(), exportDatabaseBackupUseCaseProvider.get(), fileExportManagerProvider.get(), applicationProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Takes the same arguments, in the same order, as the constructor. Callers obtain a factory
   * through this static method without naming the constructor.
   */
  public static SettingsViewModel_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<SyncPreferences> syncPreferencesProvider,
      Provider<SyncScheduler> syncSchedulerProvider,
      Provider<SyncTimestampManager> syncTimestampManagerProvider,
      Provider<AuthApiService> authApiServiceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<DeviceOperations> deviceOperationsProvider,
      Provider<PrinterDiscoveryService> printerDiscoveryServiceProvider,
      Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider,
      Provider<InventorySyncRepository> inventorySyncRepositoryProvider,
      Provider<CustomerSyncRepository> customerSyncRepositoryProvider,
      Provider<ApplicationDatabase> databaseProvider, Provider<FdmsSdkProvider> fdmsSdkProvider,
      Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider,
      Provider<UploadCompanyLogoUseCase> uploadCompanyLogoUseCaseProvider,
      Provider<ExportTransactionsToCsvUseCase> exportTransactionsUseCaseProvider,
      Provider<ExportShiftReportToPdfUseCase> exportShiftReportUseCaseProvider,
      Provider<ExportDatabaseBackupUseCase> exportDatabaseBackupUseCaseProvider,
      Provider<FileExportManager> fileExportManagerProvider,
      Provider<Application> applicationProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SettingsViewModel_Factory(dataStoreManagerProvider, syncPreferencesProvider, syncSchedulerProvider, syncTimestampManagerProvider, authApiServiceProvider, networkMonitorProvider, deviceOperationsProvider, printerDiscoveryServiceProvider, configurationSyncRepositoryProvider, inventorySyncRepositoryProvider, customerSyncRepositoryProvider, databaseProvider, fdmsSdkProvider, fiscalDayTimeMonitorProvider, uploadCompanyLogoUseCaseProvider, exportTransactionsUseCaseProvider, exportShiftReportUseCaseProvider, exportDatabaseBackupUseCaseProvider, fileExportManagerProvider, applicationProvider, ioDispatcherProvider);
  }

  /**
   * Lets code that already holds resolved dependencies build a SettingsViewModel directly,
   * bypassing the providers. Its parameter list must stay in step with both get() and the
   * ViewModel constructor, or the wrong object reaches the wrong slot.
   */
  public static SettingsViewModel newInstance(DataStoreManager dataStoreManager,
      SyncPreferences syncPreferences, SyncScheduler syncScheduler,
      SyncTimestampManager syncTimestampManager, AuthApiService authApiService,
      NetworkMonitor networkMonitor, DeviceOperations deviceOperations,
      PrinterDiscoveryService printerDiscoveryService,
      ConfigurationSyncRepository configurationSyncRepository,
      InventorySyncRepository inventorySyncRepository,
      CustomerSyncRepository customerSyncRepository, ApplicationDatabase database,
      FdmsSdkProvider fdmsSdkProvider, FiscalDayTimeMonitor fiscalDayTimeMonitor,
      UploadCompanyLogoUseCase uploadCompanyLogoUseCase,
      ExportTransactionsToCsvUseCase exportTransactionsUseCase,
      ExportShiftReportToPdfUseCase exportShiftReportUseCase,
      ExportDatabaseBackupUseCase exportDatabaseBackupUseCase, FileExportManager fileExportManager,
      Application application, CoroutineDispatcher ioDispatcher) {
    // Always creates a new SettingsViewModel with new, so two calls never return the same object,
    // even when every argument is a shared instance. Arguments are passed positionally, so their
    // order here must match the ViewModel constructor's declared order.
    return new SettingsViewModel(dataStoreManager, syncPreferences, syncScheduler, syncTimestampManager, authApiService, networkMonitor, deviceOperations, printerDiscoveryService, configurationSyncRepository, inventorySyncRepository, customerSyncRepository, database, fdmsSdkProvider, fiscalDayTimeMonitor, uploadCompanyLogoUseCase, exportTransactionsUseCase, exportShiftReportUseCase, exportDatabaseBackupUseCase, fileExportManager, application, ioDispatcher);
  }
}
