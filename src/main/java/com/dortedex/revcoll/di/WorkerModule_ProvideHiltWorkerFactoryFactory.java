/*
 * Assembles the worker factory from eighteen collaborators: four sync repositories, the sync
 * timestamp and data store managers, an account-payment use case and three FDMS use cases, the
 * FDMS outbox, API outbox and print-job processors, device operations, two DAOs and two API
 * services. Each collaborator is held as a provider and only resolved when get() runs. get()
 * resolves all eighteen in a fixed order and passes them by position to the static
 * provideHiltWorkerFactory, which delegates to the module and rejects a null result. The
 * constructor, create and both provide methods list the parameters in the same order.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.services.DeviceFiscalStateApiService;
import com.dortedex.revcoll.data.api.services.FiscalEventApiService;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSyncRepository;
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase;
import com.dortedex.revcoll.domain.usecases.RefreshFdmsConfigurationUseCase;
import com.dortedex.revcoll.domain.usecases.RefreshFdmsStatusUseCase;
import com.dortedex.revcoll.domain.usecases.modern.accounts.SyncAccountPaymentsUseCase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations;
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao;
import com.dortedex.revcoll.infrastructure.printing.queue.PrintJobProcessor;
import com.dortedex.revcoll.infrastructure.sync.ApiOutboxProcessor;
import com.dortedex.revcoll.infrastructure.sync.HiltWorkerFactory;
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the HiltWorkerFactory that WorkerModule builds from every worker's collaborators.
 */
public final class WorkerModule_ProvideHiltWorkerFactoryFactory implements Factory<HiltWorkerFactory> {
  /**
   * The module whose provideHiltWorkerFactory does the actual construction; it is called again on
   * every get().
   */
  private final WorkerModule module;

  /**
   * Every field from here on is a provider rather than an instance, so building this factory
   * resolves nothing, and each get() asks every provider again.
   */
  private final Provider<TransactionSyncRepository> transactionSyncRepositoryProvider;

  private final Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider;

  private final Provider<InventorySyncRepository> inventorySyncRepositoryProvider;

  private final Provider<CustomerSyncRepository> customerSyncRepositoryProvider;

  private final Provider<SyncTimestampManager> timestampManagerProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Like the other providers, this one is resolved inside get(). The HiltWorkerFactory receives
   * the resolved use case, not the provider, so it keeps whatever instance existed when it was
   * built.
   */
  private final Provider<SyncAccountPaymentsUseCase> syncAccountPaymentsUseCaseProvider;

  private final Provider<RefreshFdmsConfigurationUseCase> refreshFdmsConfigurationUseCaseProvider;

  private final Provider<RefreshFdmsStatusUseCase> refreshFdmsStatusUseCaseProvider;

  private final Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider;

  private final Provider<ApiOutboxProcessor> apiOutboxProcessorProvider;

  private final Provider<PrintJobProcessor> printJobProcessorProvider;

  private final Provider<DeviceOperations> deviceOperationsProvider;

  private final Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

  private final Provider<FiscalDayStatusEventDao> fiscalDayStatusEventDaoProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  /**
   * The two API service providers are resolved last in get(), after both DAOs.
   */
  private final Provider<FiscalEventApiService> fiscalEventApiServiceProvider;

  private final Provider<DeviceFiscalStateApiService> deviceFiscalStateApiServiceProvider;

  /**
   * Only stores references and calls no provider. A collaborator that fails to build therefore
   * shows up when get() runs, not here.
   */
  public WorkerModule_ProvideHiltWorkerFactoryFactory(WorkerModule module,
      Provider<TransactionSyncRepository> transactionSyncRepositoryProvider,
      Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider,
      Provider<InventorySyncRepository> inventorySyncRepositoryProvider,
      Provider<CustomerSyncRepository> customerSyncRepositoryProvider,
      Provider<SyncTimestampManager> timestampManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<SyncAccountPaymentsUseCase> syncAccountPaymentsUseCaseProvider,
      Provider<RefreshFdmsConfigurationUseCase> refreshFdmsConfigurationUseCaseProvider,
      Provider<RefreshFdmsStatusUseCase> refreshFdmsStatusUseCaseProvider,
      Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider,
      Provider<ApiOutboxProcessor> apiOutboxProcessorProvider,
      Provider<PrintJobProcessor> printJobProcessorProvider,
      Provider<DeviceOperations> deviceOperationsProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider,
      Provider<FiscalDayStatusEventDao> fiscalDayStatusEventDaoProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<FiscalEventApiService> fiscalEventApiServiceProvider,
      Provider<DeviceFiscalStateApiService> deviceFiscalStateApiServiceProvider) {
    // Every field is final, so leaving one of these assignments out is a compile error rather than
    // a null field at runtime.
    this.module = module;
    this.transactionSyncRepositoryProvider = transactionSyncRepositoryProvider;
    this.configurationSyncRepositoryProvider = configurationSyncRepositoryProvider;
    this.inventorySyncRepositoryProvider = inventorySyncRepositoryProvider;
    this.customerSyncRepositoryProvider = customerSyncRepositoryProvider;
    this.timestampManagerProvider = timestampManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.syncAccountPaymentsUseCaseProvider = syncAccountPaymentsUseCaseProvider;
    this.refreshFdmsConfigurationUseCaseProvider = refreshFdmsConfigurationUseCaseProvider;
    this.refreshFdmsStatusUseCaseProvider = refreshFdmsStatusUseCaseProvider;
    this.fdmsOutboxProcessorProvider = fdmsOutboxProcessorProvider;
    this.apiOutboxProcessorProvider = apiOutboxProcessorProvider;
    this.printJobProcessorProvider = printJobProcessorProvider;
    this.deviceOperationsProvider = deviceOperationsProvider;
    this.getFdmsReadinessUseCaseProvider = getFdmsReadinessUseCaseProvider;
    this.fiscalDayStatusEventDaoProvider = fiscalDayStatusEventDaoProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.fiscalEventApiServiceProvider = fiscalEventApiServiceProvider;
    this.deviceFiscalStateApiServiceProvider = deviceFiscalStateApiServiceProvider;
  }

  /**
   * Java evaluates arguments left to right, so the providers are called in field order, starting
   * with the transaction sync repository. If one throws, the providers after it are never called
   * and no worker factory is built.
   */
  @Override
  public HiltWorkerFactory get() {
    // Nothing is cached here. Two get() calls resolve all eighteen providers twice and call the
    // module twice; whether the results are shared depends on those providers and the module.
    return provideHiltWorkerFactory(module, transactionSyncRepositoryProvider.get(), configurationSyncRepositoryProvider.get(), inventorySyncRepositoryProvider.get(), customerSyncRepositoryProvider.get(), timestampManagerProvider.get(), dataStoreManagerProvider.get(), syncAccountPaymentsUseCaseProvider.get(), refreshFdmsConfigurationUseCaseProvider.get(), refreshFdmsStatusUseCaseProvider.get(), fdmsOutboxProcessorProvider.get(), apiOutboxProcessorProvider.get(), printJobProcessorProvider.get(), deviceOperationsProvider.get(), getFdmsReadinessUseCaseProvider.get(), fiscalDayStatusEventDaoProvider.get(), deviceStateDaoProvider.get(), fiscalEventApiServiceProvider.get(), deviceFiscalStateApiServiceProvider.get());
  }

  /**
   * Wraps the module and the providers without calling any of them. It has the same effect as the
   * constructor.
   */
  public static WorkerModule_ProvideHiltWorkerFactoryFactory create(WorkerModule module,
      Provider<TransactionSyncRepository> transactionSyncRepositoryProvider,
      Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider,
      Provider<InventorySyncRepository> inventorySyncRepositoryProvider,
      Provider<CustomerSyncRepository> customerSyncRepositoryProvider,
      Provider<SyncTimestampManager> timestampManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<SyncAccountPaymentsUseCase> syncAccountPaymentsUseCaseProvider,
      Provider<RefreshFdmsConfigurationUseCase> refreshFdmsConfigurationUseCaseProvider,
      Provider<RefreshFdmsStatusUseCase> refreshFdmsStatusUseCaseProvider,
      Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider,
      Provider<ApiOutboxProcessor> apiOutboxProcessorProvider,
      Provider<PrintJobProcessor> printJobProcessorProvider,
      Provider<DeviceOperations> deviceOperationsProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider,
      Provider<FiscalDayStatusEventDao> fiscalDayStatusEventDaoProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<FiscalEventApiService> fiscalEventApiServiceProvider,
      Provider<DeviceFiscalStateApiService> deviceFiscalStateApiServiceProvider) {
    return new WorkerModule_ProvideHiltWorkerFactoryFactory(module, transactionSyncRepositoryProvider, configurationSyncRepositoryProvider, inventorySyncRepositoryProvider, customerSyncRepositoryProvider, timestampManagerProvider, dataStoreManagerProvider, syncAccountPaymentsUseCaseProvider, refreshFdmsConfigurationUseCaseProvider, refreshFdmsStatusUseCaseProvider, fdmsOutboxProcessorProvider, apiOutboxProcessorProvider, printJobProcessorProvider, deviceOperationsProvider, getFdmsReadinessUseCaseProvider, fiscalDayStatusEventDaoProvider, deviceStateDaoProvider, fiscalEventApiServiceProvider, deviceFiscalStateApiServiceProvider);
  }

  /**
   * Usable without a factory instance when the caller already holds resolved collaborators. It
   * forwards them unchanged, and in the same order, to the module.
   */
  public static HiltWorkerFactory provideHiltWorkerFactory(WorkerModule instance,
      TransactionSyncRepository transactionSyncRepository,
      ConfigurationSyncRepository configurationSyncRepository,
      InventorySyncRepository inventorySyncRepository,
      CustomerSyncRepository customerSyncRepository,
      SyncTimestampManager timestampManager,
      DataStoreManager dataStoreManager,
      SyncAccountPaymentsUseCase syncAccountPaymentsUseCase,
      RefreshFdmsConfigurationUseCase refreshFdmsConfigurationUseCase,
      RefreshFdmsStatusUseCase refreshFdmsStatusUseCase,
      FdmsOutboxProcessor fdmsOutboxProcessor,
      ApiOutboxProcessor apiOutboxProcessor,
      PrintJobProcessor printJobProcessor,
      DeviceOperations deviceOperations,
      GetFdmsReadinessUseCase getFdmsReadinessUseCase,
      FiscalDayStatusEventDao fiscalDayStatusEventDao,
      DeviceStateDao deviceStateDao,
      FiscalEventApiService fiscalEventApiService,
      DeviceFiscalStateApiService deviceFiscalStateApiService) {
    // All eighteen parameter types differ, so passing them in the wrong order fails to compile
    // instead of swapping collaborators. checkNotNullFromProvides throws a NullPointerException if
    // the module returns null, so get() never hands out a null HiltWorkerFactory.
    return Preconditions.checkNotNullFromProvides(instance.provideHiltWorkerFactory(transactionSyncRepository, configurationSyncRepository, inventorySyncRepository, customerSyncRepository, timestampManager, dataStoreManager, syncAccountPaymentsUseCase, refreshFdmsConfigurationUseCase, refreshFdmsStatusUseCase, fdmsOutboxProcessor, apiOutboxProcessor, printJobProcessor, deviceOperations, getFdmsReadinessUseCase, fiscalDayStatusEventDao, deviceStateDao, fiscalEventApiService, deviceFiscalStateApiService));
  }
}
