/*
 * Dagger factory for ConfigurationSyncRepositoryImpl, whose dependencies are a configuration API
 * service, four DAOs (company, tax, UOM and currency), a sync timestamp manager and a DataStore
 * manager. The constructor and create only store the seven providers, so no dependency is resolved
 * until get runs. get then resolves each provider once, in declaration order, and passes the
 * values to newInstance, which calls the repository constructor.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.api.services.ConfigurationApiService;
import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.CurrencySuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.TaxSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.UOMSuspendDao;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ConfigurationSyncRepositoryImpl_Factory implements Factory<ConfigurationSyncRepositoryImpl> {
  /**
   * Supplies the remote service that the built repository receives as its first constructor
   * argument.
   */
  private final Provider<ConfigurationApiService> configurationApiServiceProvider;

  /**
   * The four DAO providers sit between the API service and the two managers. That position must
   * stay the same in the constructor, create, get and newInstance, because every argument is
   * passed by position.
   */
  private final Provider<CompanySuspendDao> companyDaoProvider;

  private final Provider<TaxSuspendDao> taxDaoProvider;

  private final Provider<UOMSuspendDao> uomDaoProvider;

  private final Provider<CurrencySuspendDao> currencyDaoProvider;

  /**
   * The two manager providers come last, with the timestamp manager before the DataStore manager.
   */
  private final Provider<SyncTimestampManager> syncTimestampManagerProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public ConfigurationSyncRepositoryImpl_Factory(Provider<ConfigurationApiService> configurationApiServiceProvider,
      Provider<CompanySuspendDao> companyDaoProvider,
      Provider<TaxSuspendDao> taxDaoProvider,
      Provider<UOMSuspendDao> uomDaoProvider,
      Provider<CurrencySuspendDao> currencyDaoProvider,
      Provider<SyncTimestampManager> syncTimestampManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.configurationApiServiceProvider = configurationApiServiceProvider;
    this.companyDaoProvider = companyDaoProvider;
    this.taxDaoProvider = taxDaoProvider;
    this.uomDaoProvider = uomDaoProvider;
    this.currencyDaoProvider = currencyDaoProvider;
    this.syncTimestampManagerProvider = syncTimestampManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public ConfigurationSyncRepositoryImpl get() {
    // Providers are resolved left to right. If one throws, the later providers are never touched
    // and no repository is built. Each successful call yields a new instance.
    return newInstance(configurationApiServiceProvider.get(), companyDaoProvider.get(), taxDaoProvider.get(), uomDaoProvider.get(), currencyDaoProvider.get(), syncTimestampManagerProvider.get(), dataStoreManagerProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor and taking the same seven providers
   * in the same order.
   */
  public static ConfigurationSyncRepositoryImpl_Factory create(Provider<ConfigurationApiService> configurationApiServiceProvider,
      Provider<CompanySuspendDao> companyDaoProvider,
      Provider<TaxSuspendDao> taxDaoProvider,
      Provider<UOMSuspendDao> uomDaoProvider,
      Provider<CurrencySuspendDao> currencyDaoProvider,
      Provider<SyncTimestampManager> syncTimestampManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new ConfigurationSyncRepositoryImpl_Factory(configurationApiServiceProvider, companyDaoProvider, taxDaoProvider, uomDaoProvider, currencyDaoProvider, syncTimestampManagerProvider, dataStoreManagerProvider);
  }

  /**
   * Builds the repository without providers, for a caller that already holds all seven
   * dependencies.
   */
  public static ConfigurationSyncRepositoryImpl newInstance(ConfigurationApiService configurationApiService, CompanySuspendDao companyDao, TaxSuspendDao taxDao, UOMSuspendDao uomDao, CurrencySuspendDao currencyDao, SyncTimestampManager syncTimestampManager, DataStoreManager dataStoreManager) {
    return new ConfigurationSyncRepositoryImpl(configurationApiService, companyDao, taxDao, uomDao, currencyDao, syncTimestampManager, dataStoreManager);
  }
}
