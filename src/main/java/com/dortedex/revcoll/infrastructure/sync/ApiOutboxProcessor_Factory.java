/*
 * Assembles ApiOutboxProcessor from five providers: a transaction suspend DAO, a transaction sync
 * repository, a DataStoreManager, a TerminalFailureReporter and a coroutine dispatcher for I/O.
 * The factory holds the providers unchanged. Each get() resolves all five and calls newInstance()
 * with them in the same order as the ApiOutboxProcessor constructor.
 */
package com.dortedex.revcoll.infrastructure.sync;

import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.TransactionSyncRepository;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailureReporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ApiOutboxProcessor_Factory implements Factory<ApiOutboxProcessor> {
  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  private final Provider<TransactionSyncRepository> transactionSyncRepositoryProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Declared against the TerminalFailureReporter type rather than a concrete class, so the binding
   * behind this provider picks which reporter the processor receives.
   */
  private final Provider<TerminalFailureReporter> failureReporterProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ApiOutboxProcessor_Factory(Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<TransactionSyncRepository> transactionSyncRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<TerminalFailureReporter> failureReporterProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.transactionDaoProvider = transactionDaoProvider;
    this.transactionSyncRepositoryProvider = transactionSyncRepositoryProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.failureReporterProvider = failureReporterProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ApiOutboxProcessor get() {
    // Resolves all five providers on each call, in argument order; if a provider throws,
    // construction stops before the processor is created.
    return newInstance(transactionDaoProvider.get(), transactionSyncRepositoryProvider.get(), dataStoreManagerProvider.get(), failureReporterProvider.get(), ioDispatcherProvider.get());
  }

  public static ApiOutboxProcessor_Factory create(
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<TransactionSyncRepository> transactionSyncRepositoryProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<TerminalFailureReporter> failureReporterProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ApiOutboxProcessor_Factory(transactionDaoProvider, transactionSyncRepositoryProvider, dataStoreManagerProvider, failureReporterProvider, ioDispatcherProvider);
  }

  /**
   * The argument order must stay aligned with the ApiOutboxProcessor constructor, since the values
   * are forwarded by position.
   */
  public static ApiOutboxProcessor newInstance(TransactionSuspendDao transactionDao,
      TransactionSyncRepository transactionSyncRepository, DataStoreManager dataStoreManager,
      TerminalFailureReporter failureReporter, CoroutineDispatcher ioDispatcher) {
    return new ApiOutboxProcessor(transactionDao, transactionSyncRepository, dataStoreManager, failureReporter, ioDispatcher);
  }
}
