/*
 * Builds SyncAccountPaymentsUseCase instances for Dagger from five providers: the account payment
 * and job API services, the account payment suspend repository, the shift manager and the data
 * store manager. create only stores the providers; get resolves all five and passes them to
 * newInstance, which calls the use case constructor in that same order.
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts;

import com.dortedex.revcoll.data.api.services.AccountPaymentApiService;
import com.dortedex.revcoll.data.api.services.JobApiService;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountPaymentSuspendRepository;
import com.dortedex.revcoll.data.remote.ShiftManager;
import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncAccountPaymentsUseCase_Factory implements Factory<SyncAccountPaymentsUseCase> {
  private final Provider<AccountPaymentApiService> accountPaymentApiServiceProvider;

  private final Provider<JobApiService> jobApiServiceProvider;

  /**
   * Holds the AccountPaymentSuspendRepository provider; its value fills the use case's third
   * constructor argument.
   */
  private final Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider;

  private final Provider<ShiftManager> shiftManagerProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public SyncAccountPaymentsUseCase_Factory(Provider<AccountPaymentApiService> accountPaymentApiServiceProvider,
      Provider<JobApiService> jobApiServiceProvider,
      Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider,
      Provider<ShiftManager> shiftManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.accountPaymentApiServiceProvider = accountPaymentApiServiceProvider;
    this.jobApiServiceProvider = jobApiServiceProvider;
    this.accountPaymentRepositoryProvider = accountPaymentRepositoryProvider;
    this.shiftManagerProvider = shiftManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public SyncAccountPaymentsUseCase get() {
    // Each call asks every provider for a value, left to right, and builds a new use case; nothing
    // is cached here, so any sharing depends on what the providers return.
    return newInstance(accountPaymentApiServiceProvider.get(), jobApiServiceProvider.get(), accountPaymentRepositoryProvider.get(), shiftManagerProvider.get(), dataStoreManagerProvider.get());
  }

  /**
   * Resolves nothing yet; the providers are first asked for values when get runs.
   */
  public static SyncAccountPaymentsUseCase_Factory create(Provider<AccountPaymentApiService> accountPaymentApiServiceProvider,
      Provider<JobApiService> jobApiServiceProvider,
      Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider,
      Provider<ShiftManager> shiftManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new SyncAccountPaymentsUseCase_Factory(accountPaymentApiServiceProvider, jobApiServiceProvider, accountPaymentRepositoryProvider, shiftManagerProvider, dataStoreManagerProvider);
  }

  /**
   * Lets callers that already hold the five dependencies build the use case without providers.
   */
  public static SyncAccountPaymentsUseCase newInstance(AccountPaymentApiService accountPaymentApiService,
      JobApiService jobApiService,
      AccountPaymentSuspendRepository accountPaymentRepository,
      ShiftManager shiftManager,
      DataStoreManager dataStoreManager) {
    return new SyncAccountPaymentsUseCase(accountPaymentApiService, jobApiService, accountPaymentRepository, shiftManager, dataStoreManager);
  }
}
