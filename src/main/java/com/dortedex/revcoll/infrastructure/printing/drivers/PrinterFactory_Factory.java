/*
 * Assembles PrinterFactory objects for Dagger from providers of PrinterZebra, PrinterEscPos,
 * DataStoreManager and PrinterTypeDetector. The constructor and create() only keep the four
 * providers; get() resolves all four on each call, including both driver providers, and passes
 * them to newInstance(). newInstance() is the one place here that calls the PrinterFactory
 * constructor.
 */
package com.dortedex.revcoll.infrastructure.printing.drivers;

import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.printing.drivers.escpos.PrinterEscPos;
import com.dortedex.revcoll.infrastructure.printing.drivers.zebra.PrinterZebra;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterFactory_Factory implements Factory<PrinterFactory> {
  /**
   * Both driver providers are resolved on every get(), so every PrinterFactory is built holding
   * one PrinterZebra and one PrinterEscPos.
   */
  private final Provider<PrinterZebra> printerZebraProvider;

  private final Provider<PrinterEscPos> printerEscPosProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<PrinterTypeDetector> printerTypeDetectorProvider;

  public PrinterFactory_Factory(Provider<PrinterZebra> printerZebraProvider,
      Provider<PrinterEscPos> printerEscPosProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<PrinterTypeDetector> printerTypeDetectorProvider) {
    this.printerZebraProvider = printerZebraProvider;
    this.printerEscPosProvider = printerEscPosProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.printerTypeDetectorProvider = printerTypeDetectorProvider;
  }

  @Override
  public PrinterFactory get() {
    // Each call makes a new PrinterFactory; nothing is cached in this class.
    return newInstance(printerZebraProvider.get(), printerEscPosProvider.get(), dataStoreManagerProvider.get(), printerTypeDetectorProvider.get());
  }

  public static PrinterFactory_Factory create(Provider<PrinterZebra> printerZebraProvider,
      Provider<PrinterEscPos> printerEscPosProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<PrinterTypeDetector> printerTypeDetectorProvider) {
    return new PrinterFactory_Factory(printerZebraProvider, printerEscPosProvider, dataStoreManagerProvider, printerTypeDetectorProvider);
  }

  /**
   * Parameter order mirrors the PrinterFactory constructor; swapping the two driver arguments
   * would not compile because their types differ.
   */
  public static PrinterFactory newInstance(PrinterZebra printerZebra,
      PrinterEscPos printerEscPos, DataStoreManager dataStoreManager,
      PrinterTypeDetector printerTypeDetector) {
    return new PrinterFactory(printerZebra, printerEscPos, dataStoreManager, printerTypeDetector);
  }
}
