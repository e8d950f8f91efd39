/*
 * Supplies FiscalizationQueueViewModel instances to Dagger from providers of a device state DAO, a
 * transaction suspend DAO, an FdmsOutboxProcessor and a coroutine dispatcher. The providers stay
 * unresolved until get is called. Each get call resolves every provider once and passes the
 * results through newInstance to the view model constructor.
 */
package com.dortedex.revcoll.ui.fdms.queue;

import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FiscalizationQueueViewModel_Factory implements Factory<FiscalizationQueueViewModel> {
  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  private final Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public FiscalizationQueueViewModel_Factory(Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.transactionDaoProvider = transactionDaoProvider;
    this.fdmsOutboxProcessorProvider = fdmsOutboxProcessorProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Provider order here matches newInstance: device state, transactions, outbox processor, then
   * dispatcher.
   */
  @Override
  public FiscalizationQueueViewModel get() {
    return newInstance(deviceStateDaoProvider.get(), transactionDaoProvider.get(), fdmsOutboxProcessorProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static entry point that does the same as the public constructor. The factory keeps no state
   * besides the four stored providers.
   */
  public static FiscalizationQueueViewModel_Factory create(
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new FiscalizationQueueViewModel_Factory(deviceStateDaoProvider, transactionDaoProvider, fdmsOutboxProcessorProvider, ioDispatcherProvider);
  }

  /**
   * Direct construction path for callers that already hold all four dependencies.
   */
  public static FiscalizationQueueViewModel newInstance(DeviceStateDao deviceStateDao,
      TransactionSuspendDao transactionDao, FdmsOutboxProcessor fdmsOutboxProcessor,
      CoroutineDispatcher ioDispatcher) {
    return new FiscalizationQueueViewModel(deviceStateDao, transactionDao, fdmsOutboxProcessor, ioDispatcher);
  }
}
