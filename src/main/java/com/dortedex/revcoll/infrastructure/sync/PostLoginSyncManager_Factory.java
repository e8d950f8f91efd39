/*
 * Builds PostLoginSyncManager instances for Dagger from eleven providers, one per constructor
 * parameter. create and the constructor only store the providers; get asks each for a value and
 * hands all eleven to newInstance, which calls the PostLoginSyncManager constructor with them in
 * declaration order.
 */
package com.dortedex.revcoll.infrastructure.sync;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository;
import com.dortedex.revcoll.data.remote.ShiftManager;
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase;
import com.dortedex.revcoll.domain.usecases.RefreshFdmsConfigurationUseCase;
import com.dortedex.revcoll.domain.usecases.RefreshFdmsStatusUseCase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PostLoginSyncManager_Factory implements Factory<PostLoginSyncManager> {
  /**
   * Supplies the scope in which the manager launches its sync job.
   */
  private final Provider<CoroutineScope> applicationScopeProvider;

  /**
   * Supplies the dispatcher that sync job runs on.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Supplies the store from which the job reads the logged-in marshal id.
   */
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Supplies the repository behind the configuration download, the first of four.
   */
  private final Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider;

  /**
   * Supplies the repository behind the second download, inventory.
   */
  private final Provider<InventorySyncRepository> inventorySyncRepositoryProvider;

  /**
   * Supplies the repository behind the third download, customers.
   */
  private final Provider<CustomerSyncRepository> customerSyncRepositoryProvider;

  /**
   * Supplies the shift manager used for the fourth download, the marshal's shifts.
   */
  private final Provider<ShiftManager> shiftManagerProvider;

  /**
   * Supplies the use case whose refreshIfStale runs first in the FDMS refresh.
   */
  private final Provider<RefreshFdmsConfigurationUseCase> refreshFdmsConfigurationUseCaseProvider;

  /**
   * Supplies the use case whose refreshIfStale runs second in the FDMS refresh.
   */
  private final Provider<RefreshFdmsStatusUseCase> refreshFdmsStatusUseCaseProvider;

  /**
   * Supplies the DAO whose getFirst decides whether the FDMS refresh runs at all.
   */
  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  /**
   * Supplies the use case whose isOperational result is only logged after the FDMS refresh.
   */
  private final Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

  public PostLoginSyncManager_Factory(Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider,
      Provider<InventorySyncRepository> inventorySyncRepositoryProvider,
      Provider<CustomerSyncRepository> customerSyncRepositoryProvider,
      Provider<ShiftManager> shiftManagerProvider,
      Provider<RefreshFdmsConfigurationUseCase> refreshFdmsConfigurationUseCaseProvider,
      Provider<RefreshFdmsStatusUseCase> refreshFdmsStatusUseCaseProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    // Only stores providers; no dependency is resolved during construction, so a provider that
    // throws does so later, in get.
    this.applicationScopeProvider = applicationScopeProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.configurationSyncRepositoryProvider = configurationSyncRepositoryProvider;
    this.inventorySyncRepositoryProvider = inventorySyncRepositoryProvider;
    this.customerSyncRepositoryProvider = customerSyncRepositoryProvider;
    this.shiftManagerProvider = shiftManagerProvider;
    this.refreshFdmsConfigurationUseCaseProvider = refreshFdmsConfigurationUseCaseProvider;
    this.refreshFdmsStatusUseCaseProvider = refreshFdmsStatusUseCaseProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.getFdmsReadinessUseCaseProvider = getFdmsReadinessUseCaseProvider;
  }

  @Override
  public PostLoginSyncManager get() {
    // Providers are queried left to right on every call and a new manager is built each time, with
    // its own state flows and job guard; the guard in performPostLoginSync does not span
    // instances.
    return newInstance(applicationScopeProvider.get(), ioDispatcherProvider.get(), dataStoreManagerProvider.get(), configurationSyncRepositoryProvider.get(), inventorySyncRepositoryProvider.get(), customerSyncRepositoryProvider.get(), shiftManagerProvider.get(), refreshFdmsConfigurationUseCaseProvider.get(), refreshFdmsStatusUseCaseProvider.get(), deviceStateDaoProvider.get(), getFdmsReadinessUseCaseProvider.get());
  }

  /**
   * Resolves nothing; providers are first queried when get runs.
   */
  public static PostLoginSyncManager_Factory create(Provider<CoroutineScope> applicationScopeProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider,
      Provider<InventorySyncRepository> inventorySyncRepositoryProvider,
      Provider<CustomerSyncRepository> customerSyncRepositoryProvider,
      Provider<ShiftManager> shiftManagerProvider,
      Provider<RefreshFdmsConfigurationUseCase> refreshFdmsConfigurationUseCaseProvider,
      Provider<RefreshFdmsStatusUseCase> refreshFdmsStatusUseCaseProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    return new PostLoginSyncManager_Factory(applicationScopeProvider, ioDispatcherProvider, dataStoreManagerProvider, configurationSyncRepositoryProvider, inventorySyncRepositoryProvider, customerSyncRepositoryProvider, shiftManagerProvider, refreshFdmsConfigurationUseCaseProvider, refreshFdmsStatusUseCaseProvider, deviceStateDaoProvider, getFdmsReadinessUseCaseProvider);
  }

  /**
   * Builds a manager straight from instances, bypassing providers; argument order follows the
   * constructor.
   */
  public static PostLoginSyncManager newInstance(CoroutineScope applicationScope,
      CoroutineDispatcher ioDispatcher,
      DataStoreManager dataStoreManager,
      ConfigurationSyncRepository configurationSyncRepository,
      InventorySyncRepository inventorySyncRepository,
      CustomerSyncRepository customerSyncRepository,
      ShiftManager shiftManager,
      RefreshFdmsConfigurationUseCase refreshFdmsConfigurationUseCase,
      RefreshFdmsStatusUseCase refreshFdmsStatusUseCase,
      DeviceStateDao deviceStateDao,
      GetFdmsReadinessUseCase getFdmsReadinessUseCase) {
    return new PostLoginSyncManager(applicationScope, ioDispatcher, dataStoreManager, configurationSyncRepository, inventorySyncRepository, customerSyncRepository, shiftManager, refreshFdmsConfigurationUseCase, refreshFdmsStatusUseCase, deviceStateDao, getFdmsReadinessUseCase);
  }
}
