/*
 * Builds FiscalDayHistoryViewModel instances for Dagger from four providers: a device state DAO, a
 * fiscal day history DAO, a transaction suspend DAO and a coroutine dispatcher. The constructor
 * and create only store the providers and resolve nothing. Each get call then resolves all four
 * and hands them to newInstance, which calls the view model constructor with the same argument
 * order.
 */
package com.dortedex.revcoll.ui.fdms.history;

import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FiscalDayHistoryViewModel_Factory implements Factory<FiscalDayHistoryViewModel> {
  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider;

  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public FiscalDayHistoryViewModel_Factory(Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.fiscalDayHistoryDaoProvider = fiscalDayHistoryDaoProvider;
    this.transactionDaoProvider = transactionDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  /**
   * Resolves every provider on each call, so each view model receives whatever its bindings return
   * at that moment. The factory itself caches no instance.
   */
  @Override
  public FiscalDayHistoryViewModel get() {
    return newInstance(deviceStateDaoProvider.get(), fiscalDayHistoryDaoProvider.get(), transactionDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static FiscalDayHistoryViewModel_Factory create(
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new FiscalDayHistoryViewModel_Factory(deviceStateDaoProvider, fiscalDayHistoryDaoProvider, transactionDaoProvider, ioDispatcherProvider);
  }

  /**
   * Builds a view model straight from dependencies that are already resolved, without touching any
   * provider. Because get relies on it, its parameter order must follow the view model
   * constructor.
   */
  public static FiscalDayHistoryViewModel newInstance(DeviceStateDao deviceStateDao,
      FiscalDayHistoryDao fiscalDayHistoryDao, TransactionSuspendDao transactionDao,
      CoroutineDispatcher ioDispatcher) {
    return new FiscalDayHistoryViewModel(deviceStateDao, fiscalDayHistoryDao, transactionDao, ioDispatcher);
  }
}
