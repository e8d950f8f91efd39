/*
 * Dagger factory for CustomerSyncRepositoryImpl, which needs a customer API service, an
 * AccountSuspendRepository and a sync timestamp manager. Unlike the DAO-backed factories here, it
 * takes no dispatcher and receives its local storage as a repository contract rather than a DAO.
 * The three providers are stored at construction, and get resolves them in declaration order
 * before passing the values to newInstance.
 */
package com.dortedex.revcoll.data.database.modern.repositories.impl;

import com.dortedex.revcoll.data.api.services.CustomerApiService;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository;
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomerSyncRepositoryImpl_Factory implements Factory<CustomerSyncRepositoryImpl> {
  private final Provider<CustomerApiService> customerApiServiceProvider;

  /**
   * Provides the account repository through its contract type, so any binding of
   * AccountSuspendRepository can be injected here.
   */
  private final Provider<AccountSuspendRepository> accountRepositoryProvider;

  private final Provider<SyncTimestampManager> syncTimestampManagerProvider;

  public CustomerSyncRepositoryImpl_Factory(Provider<CustomerApiService> customerApiServiceProvider,
      Provider<AccountSuspendRepository> accountRepositoryProvider,
      Provider<SyncTimestampManager> syncTimestampManagerProvider) {
    this.customerApiServiceProvider = customerApiServiceProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.syncTimestampManagerProvider = syncTimestampManagerProvider;
  }

  @Override
  public CustomerSyncRepositoryImpl get() {
    // The service is resolved first, then the account repository, then the timestamp manager; each
    // call constructs a separate sync repository.
    return newInstance(customerApiServiceProvider.get(), accountRepositoryProvider.get(), syncTimestampManagerProvider.get());
  }

  /**
   * Static way to build the factory; it has the same effect as the constructor.
   */
  public static CustomerSyncRepositoryImpl_Factory create(Provider<CustomerApiService> customerApiServiceProvider,
      Provider<AccountSuspendRepository> accountRepositoryProvider,
      Provider<SyncTimestampManager> syncTimestampManagerProvider) {
    return new CustomerSyncRepositoryImpl_Factory(customerApiServiceProvider, accountRepositoryProvider, syncTimestampManagerProvider);
  }

  /**
   * Constructs the sync repository directly from dependencies the caller already holds, keeping
   * the constructor's parameter order.
   */
  public static CustomerSyncRepositoryImpl newInstance(CustomerApiService customerApiService, AccountSuspendRepository accountRepository, SyncTimestampManager syncTimestampManager) {
    return new CustomerSyncRepositoryImpl(customerApiService, accountRepository, syncTimestampManager);
  }
}
