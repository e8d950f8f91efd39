/*
 * Supplies FiscalDayTimeMonitor objects to Dagger from a DeviceStateDao, a CoroutineDispatcher and
 * a clock function, each resolved from a held provider when get is called.
 */
package com.dortedex.revcoll.infrastructure.fdms;

import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FiscalDayTimeMonitor_Factory implements Factory<FiscalDayTimeMonitor> {
  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Provides the no-argument Kotlin function returning a Long that the monitor receives as its
   * clock parameter; because it arrives through a provider, the monitor calls whatever function
   * the graph binds.
   */
  private final Provider<Function0<Long>> clockProvider;

  public FiscalDayTimeMonitor_Factory(Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Function0<Long>> clockProvider) {
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public FiscalDayTimeMonitor get() {
    // A new monitor is built per call with the DAO, dispatcher and clock in that order, matching
    // newInstance.
    return newInstance(deviceStateDaoProvider.get(), ioDispatcherProvider.get(), clockProvider.get());
  }

  public static FiscalDayTimeMonitor_Factory create(
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider, Provider<Function0<Long>> clockProvider) {
    return new FiscalDayTimeMonitor_Factory(deviceStateDaoProvider, ioDispatcherProvider, clockProvider);
  }

  public static FiscalDayTimeMonitor newInstance(DeviceStateDao deviceStateDao,
      CoroutineDispatcher ioDispatcher, Function0<Long> clock) {
    return new FiscalDayTimeMonitor(deviceStateDao, ioDispatcher, clock);
  }
}
