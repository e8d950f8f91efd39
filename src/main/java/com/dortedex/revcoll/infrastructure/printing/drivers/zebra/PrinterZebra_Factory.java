/*
 * Supplies PrinterZebra drivers to Dagger from providers of DataStoreManager and an Android
 * Context, with the same shape as the PrinterEscPos factory. Both providers stay unresolved until
 * get(), which fetches one value from each and passes them to newInstance(), so each call builds a
 * new driver.
 */
package com.dortedex.revcoll.infrastructure.printing.drivers.zebra;

import android.content.Context;

import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterZebra_Factory implements Factory<PrinterZebra> {
  /**
   * Declared before contextProvider, matching the data-store-first order of the PrinterZebra
   * constructor.
   */
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<Context> contextProvider;

  public PrinterZebra_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<Context> contextProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrinterZebra get() {
    return newInstance(dataStoreManagerProvider.get(), contextProvider.get());
  }

  public static PrinterZebra_Factory create(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<Context> contextProvider) {
    return new PrinterZebra_Factory(dataStoreManagerProvider, contextProvider);
  }

  public static PrinterZebra newInstance(DataStoreManager dataStoreManager, Context context) {
    return new PrinterZebra(dataStoreManager, context);
  }
}
