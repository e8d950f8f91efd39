/*
 * Builds MasterDataSyncViewModel for Dagger from six providers: three sync repositories, a shift
 * manager, a data store manager and an I/O coroutine dispatcher. The constructor only stores the
 * providers. Each get() call asks every provider for a value and passes the values, in constructor
 * order, to newInstance. newInstance does nothing but call the view model's constructor. create is
 * a static way to build the factory from the same six providers.
 */
package com.dortedex.revcoll.ui.synccenter.masterdata;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.InventorySyncRepository;
import com.dortedex.revcoll.data.remote.ShiftManager;
import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * As a Dagger Factory, get() builds a new view model on every call instead of handing back a
 * cached one.
 */
public final class MasterDataSyncViewModel_Factory implements Factory<MasterDataSyncViewModel> {
  private final Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider;

  private final Provider<InventorySyncRepository> inventorySyncRepositoryProvider;

  private final Provider<CustomerSyncRepository> customerSyncRepositoryProvider;

  private final Provider<ShiftManager> shiftManagerProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * The dispatcher comes from the graph, so the view model's I/O runs on whichever dispatcher is
   * bound there.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public MasterDataSyncViewModel_Factory(
      Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider,
      Provider<InventorySyncRepository> inventorySyncRepositoryProvider,
      Provider<CustomerSyncRepository> customerSyncRepositoryProvider,
      Provider<ShiftManager> shiftManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.configurationSyncRepositoryProvider = configurationSyncRepositoryProvider;
    this.inventorySyncRepositoryProvider = inventorySyncRepositoryProvider;
    this.customerSyncRepositoryProvider = customerSyncRepositoryProvider;
    this.shiftManagerProvider = shiftManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Providers are read in this call, not in the constructor, so each view model gets what the
   * providers return at that moment. The argument order must match newInstance's parameters.
   */
  @Override
  public MasterDataSyncViewModel get() {
    return newInstance(configurationSyncRepositoryProvider.get(), inventorySyncRepositoryProvider.get(), customerSyncRepositoryProvider.get(), shiftManagerProvider.get(), dataStoreManagerProvider.get(), ioDispatcherProvider.get());
  }

  public static MasterDataSyncViewModel_Factory create(
      Provider<ConfigurationSyncRepository> configurationSyncRepositoryProvider,
      Provider<InventorySyncRepository> inventorySyncRepositoryProvider,
      Provider<CustomerSyncRepository> customerSyncRepositoryProvider,
      Provider<ShiftManager> shiftManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MasterDataSyncViewModel_Factory(configurationSyncRepositoryProvider, inventorySyncRepositoryProvider, customerSyncRepositoryProvider, shiftManagerProvider, dataStoreManagerProvider, ioDispatcherProvider);
  }

  /**
   * Static, so a view model can be built from ready values without a factory. It adds no logic
   * beyond the constructor call.
   */
  public static MasterDataSyncViewModel newInstance(
      ConfigurationSyncRepository configurationSyncRepository,
      InventorySyncRepository inventorySyncRepository,
      CustomerSyncRepository customerSyncRepository, ShiftManager shiftManager,
      DataStoreManager dataStoreManager, CoroutineDispatcher ioDispatcher) {
    return new MasterDataSyncViewModel(configurationSyncRepository, inventorySyncRepository, customerSyncRepository, shiftManager, dataStoreManager, ioDispatcher);
  }
}
