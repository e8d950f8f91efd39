/*
 * Constructs PostAccountPaymentUseCase from the account payment API service, the account payment
 * repository, the shift manager and the data store manager. get() resolves the four providers in
 * that order, and newInstance hands them to the constructor. The constructor and create only keep
 * the providers, so nothing is resolved until get().
 */
package com.dortedex.revcoll.domain.usecases.modern.accounts;

import com.dortedex.revcoll.data.api.services.AccountPaymentApiService;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountPaymentSuspendRepository;
import com.dortedex.revcoll.data.remote.ShiftManager;
import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PostAccountPaymentUseCase_Factory implements Factory<PostAccountPaymentUseCase> {
  private final Provider<AccountPaymentApiService> accountPaymentApiServiceProvider;

  private final Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider;

  private final Provider<ShiftManager> shiftManagerProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Stores the four providers as given, with no checks. A null provider fails with a
   * NullPointerException only when get() calls it.
   */
  public PostAccountPaymentUseCase_Factory(Provider<AccountPaymentApiService> accountPaymentApiServiceProvider,
      Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider,
      Provider<ShiftManager> shiftManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.accountPaymentApiServiceProvider = accountPaymentApiServiceProvider;
    this.accountPaymentRepositoryProvider = accountPaymentRepositoryProvider;
    this.shiftManagerProvider = shiftManagerProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public PostAccountPaymentUseCase get() {
    // Each call builds a new use case, resolving the API service first. If that throws, the
    // repository, shift manager and data store manager are never requested.
    return newInstance(accountPaymentApiServiceProvider.get(), accountPaymentRepositoryProvider.get(), shiftManagerProvider.get(), dataStoreManagerProvider.get());
  }

  public static PostAccountPaymentUseCase_Factory create(Provider<AccountPaymentApiService> accountPaymentApiServiceProvider,
      Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider,
      Provider<ShiftManager> shiftManagerProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new PostAccountPaymentUseCase_Factory(accountPaymentApiServiceProvider, accountPaymentRepositoryProvider, shiftManagerProvider, dataStoreManagerProvider);
  }

  /**
   * The argument order matches the constructor. Code that already holds the four collaborators can
   * build the use case here without providers.
   */
  public static PostAccountPaymentUseCase newInstance(AccountPaymentApiService accountPaymentApiService,
      AccountPaymentSuspendRepository accountPaymentRepository,
      ShiftManager shiftManager,
      DataStoreManager dataStoreManager) {
    return new PostAccountPaymentUseCase(accountPaymentApiService, accountPaymentRepository, shiftManager, dataStoreManager);
  }
}
