/*
 * Produces PrinterDiscoveryService objects for Dagger from an Android Context provider and a
 * PrinterTypeDetector provider. get() resolves both providers on every call and hands the results
 * to newInstance(), so each call builds a new service with whatever the providers return at that
 * moment.
 */
package com.dortedex.revcoll.infrastructure.printing.drivers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterDiscoveryService_Factory implements Factory<PrinterDiscoveryService> {
  private final Provider<Context> contextProvider;

  private final Provider<PrinterTypeDetector> printerTypeDetectorProvider;

  public PrinterDiscoveryService_Factory(Provider<Context> contextProvider,
      Provider<PrinterTypeDetector> printerTypeDetectorProvider) {
    this.contextProvider = contextProvider;
    this.printerTypeDetectorProvider = printerTypeDetectorProvider;
  }

  @Override
  public PrinterDiscoveryService get() {
    // The Context is fetched before the detector, following Java's left-to-right argument
    // evaluation.
    return newInstance(contextProvider.get(), printerTypeDetectorProvider.get());
  }

  public static PrinterDiscoveryService_Factory create(Provider<Context> contextProvider,
      Provider<PrinterTypeDetector> printerTypeDetectorProvider) {
    return new PrinterDiscoveryService_Factory(contextProvider, printerTypeDetectorProvider);
  }

  public static PrinterDiscoveryService newInstance(Context context, PrinterTypeDetector printerTypeDetector) {
    return new PrinterDiscoveryService(context, printerTypeDetector);
  }
}
