/*
 * Supplies HomeViewModel instances through Dagger's Factory interface. It holds twenty-two
 * providers, one for each HomeViewModel constructor argument, and create and the constructor only
 * store them. Each get() resolves every provider once, in declared order, and passes the results
 * to newInstance, which calls the HomeViewModel constructor directly. newInstance can also take
 * ready-made dependencies and skip the providers. Adding, removing or reordering a HomeViewModel
 * parameter means changing the fields, both parameter lists and all three argument lists together,
 * because arguments are matched by position, not by name.
 */
package com.dortedex.revcoll.ui.home;

import com.dortedex.revcoll.data.api.services.AuthApiService;
import com.dortedex.revcoll.data.api.utils.NetworkMonitor;
import com.dortedex.revcoll.data.database.modern.dao.ProductSuspendDao;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftSuspendRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSuspendRepository;
import com.dortedex.revcoll.data.remote.ShiftManager;
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao;
import com.dortedex.revcoll.infrastructure.printing.PrintManager;
import com.dortedex.revcoll.infrastructure.sync.ApiOutboxProcessor;
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorkScheduler;
import com.dortedex.revcoll.infrastructure.sync.PostLoginSyncManager;
import com.dortedex.revcoll.ui.admin.AdminAuthManager;
import com.dortedex.revcoll.utils.analytics.RefreshAnalytics;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Silences the unchecked, rawtypes and cast warnings and the KotlinInternal and
 * KotlinInternalInJava inspections for this class. It has no effect on behavior.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  // Field order mirrors the parameter lists but matters nowhere on its own. What ties each
  // dependency to the right HomeViewModel parameter is the argument order in get() and
  // newInstance.
  private final Provider<ShiftManager> shiftManagerProvider;

  private final Provider<ShiftSuspendRepository> shiftRepositoryProvider;

  private final Provider<TransactionSuspendRepository> transactionRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  // Positions five to eight hold the post-login sync manager and the configuration, inventory and
  // customer sync repositories. The three repositories are separate types, so passing one where
  // another belongs fails to compile, unless one of them is assignable to another.
  private final Provider<PostLoginSyncManager> postLoginSyncManagerProvider;

  private final Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider;

  private final Provider<InventorySyncRepository> inventorySyncRepositoryProvider;

  private final Provider<CustomerSyncRepository> customerSyncRepositoryProvider;

  private final Provider<RefreshAnalytics> refreshAnalyticsProvider;

  // Positions ten to thirteen are data access objects that HomeViewModel receives directly,
  // alongside the repositories above.
  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider;

  private final Provider<OfflineReceiptDao> offlineReceiptDaoProvider;

  private final Provider<ProductSuspendDao> productSuspendDaoProvider;

  // Positions fourteen to nineteen hold the auth API service, outbox processor, sync work
  // scheduler, print manager, admin auth manager and network monitor. Keep this order when editing
  // any of the argument lists.
  private final Provider<AuthApiService> authApiServiceProvider;

  private final Provider<ApiOutboxProcessor> apiOutboxProcessorProvider;

  private final Provider<ApiSyncWorkScheduler> apiSyncWorkSchedulerProvider;

  private final Provider<PrintManager> printManagerProvider;

  private final Provider<AdminAuthManager> adminAuthManagerProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  // Positions twenty and twenty-one come just before the dispatcher, which is always the last
  // argument in every list here.
  private final Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

  private final Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider;

  // This class accepts whatever CoroutineDispatcher provider it is handed. The name ioDispatcher
  // is checked nowhere in this class, so the binding that supplies it decides which dispatcher
  // HomeViewModel receives.
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  // Stores the providers without calling them, so building the factory resolves no dependency. Any
  // failure in a binding surfaces only when get() runs.
  public HomeViewModel_Factory(Provider<ShiftManager> shiftManagerProvider,
      Provider<ShiftSuspendRepository> shiftRepositoryProvider,
      Provider<TransactionSuspendRepository> transactionRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<PostLoginSyncManager> postLoginSyncManagerProvider,
      Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider,
      Provider<InventorySyncRepository> inventorySyncRepositoryProvider,
      Provider<CustomerSyncRepository> customerSyncRepositoryProvider,
      Provider<RefreshAnalytics> refreshAnalyticsProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider,
      Provider<OfflineReceiptDao> offlineReceiptDaoProvider,
      Provider<ProductSuspendDao> productSuspendDaoProvider,
      Provider<AuthApiService> authApiServiceProvider,
      Provider<ApiOutboxProcessor> apiOutboxProcessorProvider,
      Provider<ApiSyncWorkScheduler> apiSyncWorkSchedulerProvider,
      Provider<PrintManager> printManagerProvider,
      Provider<AdminAuthManager> adminAuthManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider,
      Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.shiftManagerProvider = shiftManagerProvider;
    this.shiftRepositoryProvider = shiftRepositoryProvider;
    this.transactionRepositoryProvider = transactionRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.postLoginSyncManagerProvider = postLoginSyncManagerProvider;
    this.configurationSyncRepositoryProvider = configurationSyncRepositoryProvider;
    this.inventorySyncRepositoryProvider = inventorySyncRepositoryProvider;
    this.customerSyncRepositoryProvider = customerSyncRepositoryProvider;
    this.refreshAnalyticsProvider = refreshAnalyticsProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.fiscalDayHistoryDaoProvider = fiscalDayHistoryDaoProvider;
    this.offlineReceiptDaoProvider = offlineReceiptDaoProvider;
    this.productSuspendDaoProvider = productSuspendDaoProvider;
    this.authApiServiceProvider = authApiServiceProvider;
    this.apiOutboxProcessorProvider = apiOutboxProcessorProvider;
    this.apiSyncWorkSchedulerProvider = apiSyncWorkSchedulerProvider;
    this.printManagerProvider = printManagerProvider;
    this.adminAuthManagerProvider = adminAuthManagerProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.getFdmsReadinessUseCaseProvider = getFdmsReadinessUseCaseProvider;
    this.fiscalDayTimeMonitorProvider = fiscalDayTimeMonitorProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  // Every call resolves all twenty-two providers afresh and returns a new HomeViewModel. Whether
  // the dependencies are shared between view models depends on the providers' own scoping, not on
  // anything in this class.
  @Override
  public HomeViewModel get() {
    // Java evaluates arguments from left to right, so the providers are asked in order from
    // shiftManager to ioDispatcher. If one throws, construction stops and none of the later
    // providers are called.
    return newInstance(shiftManagerProvider.get(), shiftRepositoryProvider.get(), transactionRepositoryProvider.get(), dataStoreManagerProvider.get(), postLoginSyncManagerProvider.get(), configurationSyncRepositoryProvider.get(), inventorySyncRepositoryProvider.get(), customerSyncRepositoryProvider.get(), refreshAnalyticsProvider.get(), deviceStateDaoProvider.get(), fiscalDayHistoryDaoProvider.get(), offlineReceiptDaoProvider.get(), productSuspendDaoProvider.get(), authApiServiceProvider.get(), apiOutboxProcessorProvider.get(), apiSyncWorkSchedulerProvider.get(), printManagerProvider.get(), adminAuthManagerProvider.get(), networkMonitorProvider.get(), getFdmsReadinessUseCaseProvider.get(), fiscalDayTimeMonitorProvider.get(), ioDispatcherProvider.get());
  }

  // A static shortcut with exactly the constructor's parameter list. It caches nothing, so two
  // calls give two independent factories.
  public static HomeViewModel_Factory create(Provider<ShiftManager> shiftManagerProvider,
      Provider<ShiftSuspendRepository> shiftRepositoryProvider,
      Provider<TransactionSuspendRepository> transactionRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<PostLoginSyncManager> postLoginSyncManagerProvider,
      Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider,
      Provider<InventorySyncRepository> inventorySyncRepositoryProvider,
      Provider<CustomerSyncRepository> customerSyncRepositoryProvider,
      Provider<RefreshAnalytics> refreshAnalyticsProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider,
      Provider<OfflineReceiptDao> offlineReceiptDaoProvider,
      Provider<ProductSuspendDao> productSuspendDaoProvider,
      Provider<AuthApiService> authApiServiceProvider,
      Provider<ApiOutboxProcessor> apiOutboxProcessorProvider,
      Provider<ApiSyncWorkScheduler> apiSyncWorkSchedulerProvider,
      Provider<PrintManager> printManagerProvider,
      Provider<AdminAuthManager> adminAuthManagerProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider,
      Provider<FiscalDayTimeMonitor> fiscalDayTimeMonitorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new HomeViewModel_Factory(shiftManagerProvider, shiftRepositoryProvider, transactionRepositoryProvider, dataStoreManagerProvider, postLoginSyncManagerProvider, configurationSyncRepositoryProvider, inventorySyncRepositoryProvider, customerSyncRepositoryProvider, refreshAnalyticsProvider, deviceStateDaoProvider, fiscalDayHistoryDaoProvider, offlineReceiptDaoProvider, productSuspendDaoProvider, authApiServiceProvider, apiOutboxProcessorProvider, apiSyncWorkSchedulerProvider, printManagerProvider, adminAuthManagerProvider, networkMonitorProvider, getFdmsReadinessUseCaseProvider, fiscalDayTimeMonitorProvider, ioDispatcherProvider);
  }

  // Builds HomeViewModel straight from resolved dependencies, with no providers involved. All
  // twenty-two parameter types differ, so swapping two arguments here fails to compile unless one
  // type is assignable to the other.
  public static HomeViewModel newInstance(ShiftManager shiftManager,
      ShiftSuspendRepository shiftRepository,
      TransactionSuspendRepository transactionRepository,
      DataStoreManager dataStoreManager,
      PostLoginSyncManager postLoginSyncManager,
      ConfigurationSyncRepository configurationSyncRepository,
      InventorySyncRepository inventorySyncRepository,
      CustomerSyncRepository customerSyncRepository,
      RefreshAnalytics refreshAnalytics,
      DeviceStateDao deviceStateDao,
      FiscalDayHistoryDao fiscalDayHistoryDao,
      OfflineReceiptDao offlineReceiptDao,
      ProductSuspendDao productSuspendDao,
      AuthApiService authApiService,
      ApiOutboxProcessor apiOutboxProcessor,
      ApiSyncWorkScheduler apiSyncWorkScheduler,
      PrintManager printManager,
      AdminAuthManager adminAuthManager,
      NetworkMonitor networkMonitor,
      GetFdmsReadinessUseCase getFdmsReadinessUseCase,
      FiscalDayTimeMonitor fiscalDayTimeMonitor,
      CoroutineDispatcher ioDispatcher) {
    // Passes the parameters through unchanged and in declared order. No null checks happen in this
    // method.
    return new HomeViewModel(shiftManager, shiftRepository, transactionRepository, dataStoreManager, postLoginSyncManager, configurationSyncRepository, inventorySyncRepository, customerSyncRepository, refreshAnalytics, deviceStateDao, fiscalDayHistoryDao, offlineReceiptDao, productSuspendDao, authApiService, apiOutboxProcessor, apiSyncWorkScheduler, printManager, adminAuthManager, networkMonitor, getFdmsReadinessUseCase, fiscalDayTimeMonitor, ioDispatcher);
  }
}
