/*
 * Supplies PrinterEscPos drivers to Dagger from providers of DataStoreManager and an Android
 * Context. get() pulls one value from each provider, data store first, and passes them to
 * newInstance(), which calls the constructor; every call makes a new driver.
 */
package com.dortedex.revcoll.infrastructure.printing.drivers.escpos;

import android.content.Context;

import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterEscPos_Factory implements Factory<PrinterEscPos> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<Context> contextProvider;

  public PrinterEscPos_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<Context> contextProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PrinterEscPos get() {
    return newInstance(dataStoreManagerProvider.get(), contextProvider.get());
  }

  public static PrinterEscPos_Factory create(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<Context> contextProvider) {
    return new PrinterEscPos_Factory(dataStoreManagerProvider, contextProvider);
  }

  /**
   * Argument order is data store then Context, the reverse of the parameter order in
   * PrinterTypeDetector_Factory.
   */
  public static PrinterEscPos newInstance(DataStoreManager dataStoreManager, Context context) {
    return new PrinterEscPos(dataStoreManager, context);
  }
}
