/*
 * Builds SyncCenterViewModel instances for dependency injection from nine providers. They cover
 * suspended-transaction storage, the API outbox processor and work scheduler, three sync
 * repositories, the shift manager, the data store manager and an IO coroutine dispatcher.
 * Construction and create only capture the providers. get resolves all nine at call time in
 * constructor order and forwards them to newInstance, which calls the view model constructor. The
 * factory keeps no view model, so each get returns a fresh one; whether the dependencies
 * themselves are shared depends on how each provider is bound.
 */
package com.dortedex.revcoll.ui.synccenter;

import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository;
import com.dortedex.revcoll.data.remote.ShiftManager;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.sync.ApiOutboxProcessor;
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorkScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SyncCenterViewModel_Factory implements Factory<SyncCenterViewModel> {
  /**
   * Holds the TransactionSuspendDao provider, whose value becomes the first constructor argument
   * despite the field being named for a transaction DAO.
   */
  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  private final Provider<ApiOutboxProcessor> apiOutboxProcessorProvider;

  private final Provider<ApiSyncWorkScheduler> apiSyncWorkSchedulerProvider;

  /**
   * The three sync repository providers are resolved in the order configuration, inventory,
   * customer, matching their positions in the constructor.
   */
  private final Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider;

  private final Provider<InventorySyncRepository> inventorySyncRepositoryProvider;

  private final Provider<CustomerSyncRepository> customerSyncRepositoryProvider;

  private final Provider<ShiftManager> shiftManagerProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Provides the CoroutineDispatcher handed to the view model as its last argument; which
   * dispatcher that is depends on the binding of this provider.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public SyncCenterViewModel_Factory(Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<ApiOutboxProcessor> apiOutboxProcessorProvider,
      Provider<ApiSyncWorkScheduler> apiSyncWorkSchedulerProvider,
      Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider,
      Provider<InventorySyncRepository> inventorySyncRepositoryProvider,
      Provider<CustomerSyncRepository> customerSyncRepositoryProvider,
      Provider<ShiftManager> shiftManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // Only stores references; a null provider goes unnoticed until get invokes it and throws a
    // NullPointerException.
    this.transactionDaoProvider = transactionDaoProvider;
    this.apiOutboxProcessorProvider = apiOutboxProcessorProvider;
    this.apiSyncWorkSchedulerProvider = apiSyncWorkSchedulerProvider;
    this.configurationSyncRepositoryProvider = configurationSyncRepositoryProvider;
    this.inventorySyncRepositoryProvider = inventorySyncRepositoryProvider;
    this.customerSyncRepositoryProvider = customerSyncRepositoryProvider;
    this.shiftManagerProvider = shiftManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SyncCenterViewModel get() {
    // All nine providers are called before construction begins, so if a later provider such as the
    // dispatcher throws, the values already obtained from earlier providers are never used and no
    // view model is returned.
    return newInstance(transactionDaoProvider.get(), apiOutboxProcessorProvider.get(), apiSyncWorkSchedulerProvider.get(), configurationSyncRepositoryProvider.get(), inventorySyncRepositoryProvider.get(), customerSyncRepositoryProvider.get(), shiftManagerProvider.get(), dataStoreManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static factory with the same nine provider parameters as the constructor and no added
   * behavior.
   */
  public static SyncCenterViewModel_Factory create(
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<ApiOutboxProcessor> apiOutboxProcessorProvider,
      Provider<ApiSyncWorkScheduler> apiSyncWorkSchedulerProvider,
      Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider,
      Provider<InventorySyncRepository> inventorySyncRepositoryProvider,
      Provider<CustomerSyncRepository> customerSyncRepositoryProvider,
      Provider<ShiftManager> shiftManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SyncCenterViewModel_Factory(transactionDaoProvider, apiOutboxProcessorProvider, apiSyncWorkSchedulerProvider, configurationSyncRepositoryProvider, inventorySyncRepositoryProvider, customerSyncRepositoryProvider, shiftManagerProvider, dataStoreManagerProvider, ioDispatcherProvider);
  }

  /**
   * Takes already resolved dependencies and is the only place in this class that constructs
   * SyncCenterViewModel. A change to that constructor's signature therefore needs matching edits
   * here, in get, in the fields and in both constructor and create.
   */
  public static SyncCenterViewModel newInstance(TransactionSuspendDao transactionDao,
      ApiOutboxProcessor apiOutboxProcessor, ApiSyncWorkScheduler apiSyncWorkScheduler,
      ConfigurationSyncRepository configurationSyncRepository,
      InventorySyncRepository inventorySyncRepository,
      CustomerSyncRepository customerSyncRepository, ShiftManager shiftManager,
      DataStoreManager dataStoreManager, CoroutineDispatcher ioDispatcher) {
    return new SyncCenterViewModel(transactionDao, apiOutboxProcessor, apiSyncWorkScheduler, configurationSyncRepository, inventorySyncRepository, customerSyncRepository, shiftManager, dataStoreManager, ioDispatcher);
  }
}
