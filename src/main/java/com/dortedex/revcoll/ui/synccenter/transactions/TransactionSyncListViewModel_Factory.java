/*
 * Builds TransactionSyncListViewModel for Dagger from four providers: a transaction DAO, an API
 * outbox processor, a sync work scheduler and an I/O dispatcher. The constructor only stores the
 * providers. get() reads each provider and hands the values to the static newInstance, which calls
 * the view model's constructor. create wraps this factory's own constructor.
 */
package com.dortedex.revcoll.ui.synccenter.transactions;

import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.infrastructure.sync.ApiOutboxProcessor;
import com.dortedex.revcoll.infrastructure.sync.ApiSyncWorkScheduler;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TransactionSyncListViewModel_Factory implements Factory<TransactionSyncListViewModel> {
  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  private final Provider<ApiOutboxProcessor> apiOutboxProcessorProvider;

  private final Provider<ApiSyncWorkScheduler> apiSyncWorkSchedulerProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public TransactionSyncListViewModel_Factory(Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<ApiOutboxProcessor> apiOutboxProcessorProvider,
      Provider<ApiSyncWorkScheduler> apiSyncWorkSchedulerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.transactionDaoProvider = transactionDaoProvider;
    this.apiOutboxProcessorProvider = apiOutboxProcessorProvider;
    this.apiSyncWorkSchedulerProvider = apiSyncWorkSchedulerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Values are fetched on each call, so two calls yield two view models, each holding whatever its
   * providers returned at that time.
   */
  @Override
  public TransactionSyncListViewModel get() {
    return newInstance(transactionDaoProvider.get(), apiOutboxProcessorProvider.get(), apiSyncWorkSchedulerProvider.get(), ioDispatcherProvider.get());
  }

  public static TransactionSyncListViewModel_Factory create(
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<ApiOutboxProcessor> apiOutboxProcessorProvider,
      Provider<ApiSyncWorkScheduler> apiSyncWorkSchedulerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new TransactionSyncListViewModel_Factory(transactionDaoProvider, apiOutboxProcessorProvider, apiSyncWorkSchedulerProvider, ioDispatcherProvider);
  }

  /**
   * All four arguments are passed by position, so their order here and in get() must stay in line
   * with the view model's constructor.
   */
  public static TransactionSyncListViewModel newInstance(TransactionSuspendDao transactionDao,
      ApiOutboxProcessor apiOutboxProcessor, ApiSyncWorkScheduler apiSyncWorkScheduler,
      CoroutineDispatcher ioDispatcher) {
    return new TransactionSyncListViewModel(transactionDao, apiOutboxProcessor, apiSyncWorkScheduler, ioDispatcher);
  }
}
