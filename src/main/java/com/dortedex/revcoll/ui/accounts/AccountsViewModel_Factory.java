/*
 * Builds an AccountsViewModel from three Dagger providers: an AccountSuspendRepository, a
 * CustomerSyncRepository and a DataStoreManager. get() resolves all three anew on each call and
 * passes them to newInstance. Code that already holds the three objects can also call newInstance
 * directly.
 */
package com.dortedex.revcoll.ui.accounts;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountSuspendRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.CustomerSyncRepository;
import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountsViewModel_Factory implements Factory<AccountsViewModel> {
  /**
   * Supplies the AccountSuspendRepository, which becomes the view model's first constructor
   * argument.
   */
  private final Provider<AccountSuspendRepository> accountRepositoryProvider;

  private final Provider<CustomerSyncRepository> customerSyncRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public AccountsViewModel_Factory(Provider<AccountSuspendRepository> accountRepositoryProvider,
      Provider<CustomerSyncRepository> customerSyncRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.customerSyncRepositoryProvider = customerSyncRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public AccountsViewModel get() {
    // Argument order here must match newInstance and the view model constructor: suspend
    // repository, then customer sync repository, then data store.
    return newInstance(accountRepositoryProvider.get(), customerSyncRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  public static AccountsViewModel_Factory create(
      Provider<AccountSuspendRepository> accountRepositoryProvider,
      Provider<CustomerSyncRepository> customerSyncRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new AccountsViewModel_Factory(accountRepositoryProvider, customerSyncRepositoryProvider, dataStoreManagerProvider);
  }

  /**
   * Builds the view model without any provider, so nothing is looked up or cached.
   */
  public static AccountsViewModel newInstance(AccountSuspendRepository accountRepository,
      CustomerSyncRepository customerSyncRepository, DataStoreManager dataStoreManager) {
    return new AccountsViewModel(accountRepository, customerSyncRepository, dataStoreManager);
  }
}
