/*
 * Builds a FiscalDayTimeMonitor from the device state DAO and a coroutine dispatcher. Both are
 * resolved on each get() and passed, with the FdmsModule, to its provideFiscalDayTimeMonitor
 * method. The result must not be null.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.infrastructure.fdms.FiscalDayTimeMonitor;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FdmsModule_ProvideFiscalDayTimeMonitorFactory implements Factory<FiscalDayTimeMonitor> {
  private final FdmsModule module;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  /**
   * The dispatcher is handed straight to the monitor. This factory neither chooses nor checks
   * which dispatcher it is; that is fixed by whatever binding fills this provider.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public FdmsModule_ProvideFiscalDayTimeMonitorFactory(FdmsModule module,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.module = module;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public FiscalDayTimeMonitor get() {
    // The DAO is resolved before the dispatcher, and the module is called afresh each time, with
    // no caching in this class.
    return provideFiscalDayTimeMonitor(module, deviceStateDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static FdmsModule_ProvideFiscalDayTimeMonitorFactory create(FdmsModule module,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new FdmsModule_ProvideFiscalDayTimeMonitorFactory(module, deviceStateDaoProvider, ioDispatcherProvider);
  }

  public static FiscalDayTimeMonitor provideFiscalDayTimeMonitor(FdmsModule instance,
      DeviceStateDao deviceStateDao, CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideFiscalDayTimeMonitor(deviceStateDao, ioDispatcher));
  }
}
