/*
 * Assembles PrinterHealthMonitor objects from an Android Context provider and a DataStoreManager
 * provider. The factory keeps both providers. Each get() resolves a Context and a DataStoreManager
 * and passes them, in that order, to newInstance(), which invokes the constructor.
 */
package com.dortedex.revcoll.infrastructure.printing.health;

import android.content.Context;

import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterHealthMonitor_Factory implements Factory<PrinterHealthMonitor> {
  private final Provider<Context> contextProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public PrinterHealthMonitor_Factory(Provider<Context> contextProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public PrinterHealthMonitor get() {
    // Nothing is cached here, so each call resolves both providers again; whether monitors share
    // an instance depends on the bindings behind them.
    return newInstance(contextProvider.get(), dataStoreManagerProvider.get());
  }

  public static PrinterHealthMonitor_Factory create(Provider<Context> contextProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new PrinterHealthMonitor_Factory(contextProvider, dataStoreManagerProvider);
  }

  public static PrinterHealthMonitor newInstance(Context context,
      DataStoreManager dataStoreManager) {
    return new PrinterHealthMonitor(context, dataStoreManager);
  }
}
