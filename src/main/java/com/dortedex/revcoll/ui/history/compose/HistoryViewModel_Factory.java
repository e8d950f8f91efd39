/*
 * Builds HistoryViewModel instances through Dagger's Factory interface. The three providers given
 * to create or to the constructor are stored as they are. Each get() pulls one value from each
 * provider and hands them to newInstance, which calls the HistoryViewModel constructor in the same
 * order.
 */
package com.dortedex.revcoll.ui.history.compose;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.AccountPaymentSuspendRepository;
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetAllTransactionsUseCase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HistoryViewModel_Factory implements Factory<HistoryViewModel> {
  private final Provider<GetAllTransactionsUseCase> getAllTransactionsUseCaseProvider;

  private final Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public HistoryViewModel_Factory(
      Provider<GetAllTransactionsUseCase> getAllTransactionsUseCaseProvider,
      Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.getAllTransactionsUseCaseProvider = getAllTransactionsUseCaseProvider;
    this.accountPaymentRepositoryProvider = accountPaymentRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  /**
   * The providers are queried on every call, so each get() returns a new HistoryViewModel. Whether
   * its dependencies are shared between calls depends on how those providers are bound.
   */
  @Override
  public HistoryViewModel get() {
    return newInstance(getAllTransactionsUseCaseProvider.get(), accountPaymentRepositoryProvider.get(), dataStoreManagerProvider.get());
  }

  /**
   * Does the same as the constructor and caches nothing.
   */
  public static HistoryViewModel_Factory create(
      Provider<GetAllTransactionsUseCase> getAllTransactionsUseCaseProvider,
      Provider<AccountPaymentSuspendRepository> accountPaymentRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new HistoryViewModel_Factory(getAllTransactionsUseCaseProvider, accountPaymentRepositoryProvider, dataStoreManagerProvider);
  }

  /**
   * The argument order must match HistoryViewModel's constructor: the use case, then the payment
   * repository, then the DataStoreManager.
   */
  public static HistoryViewModel newInstance(
      GetAllTransactionsUseCase getAllTransactionsUseCase,
      AccountPaymentSuspendRepository accountPaymentRepository,
      DataStoreManager dataStoreManager) {
    return new HistoryViewModel(getAllTransactionsUseCase, accountPaymentRepository, dataStoreManager);
  }
}
