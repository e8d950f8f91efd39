/*
 * Creates PrinterTypeDetector objects for Dagger from an Android Context and a DataStoreManager.
 * The constructor stores the providers, and they are resolved only when get() runs, once each per
 * call; newInstance() then invokes the PrinterTypeDetector constructor and also lets callers that
 * already hold both objects skip the providers.
 */
package com.dortedex.revcoll.infrastructure.printing.drivers;

import android.content.Context;

import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterTypeDetector_Factory implements Factory<PrinterTypeDetector> {
  private final Provider<Context> contextProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public PrinterTypeDetector_Factory(Provider<Context> contextProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public PrinterTypeDetector get() {
    // No caching here, so each call yields a new detector.
    return newInstance(contextProvider.get(), dataStoreManagerProvider.get());
  }

  public static PrinterTypeDetector_Factory create(Provider<Context> contextProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new PrinterTypeDetector_Factory(contextProvider, dataStoreManagerProvider);
  }

  public static PrinterTypeDetector newInstance(Context context,
      DataStoreManager dataStoreManager) {
    return new PrinterTypeDetector(context, dataStoreManager);
  }
}
