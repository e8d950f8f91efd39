/*
 * Builds PrinterFormatterFactory objects for Dagger from providers of ZplPrinterFormatter and
 * EscPosPrinterFormatter. create() and the constructor only hold the two providers; get() resolves
 * both on every call and passes them to newInstance(), which calls the PrinterFormatterFactory
 * constructor.
 */
package com.dortedex.revcoll.infrastructure.printing.formatters;

import com.dortedex.revcoll.infrastructure.printing.formatters.escpos.EscPosPrinterFormatter;
import com.dortedex.revcoll.infrastructure.printing.formatters.zpl.ZplPrinterFormatter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterFormatterFactory_Factory implements Factory<PrinterFormatterFactory> {
  private final Provider<ZplPrinterFormatter> zplFormatterProvider;

  /**
   * Resolved on every get(), after zplFormatterProvider, so each PrinterFormatterFactory is
   * constructed with both formatters.
   */
  private final Provider<EscPosPrinterFormatter> escPosFormatterProvider;

  public PrinterFormatterFactory_Factory(Provider<ZplPrinterFormatter> zplFormatterProvider,
      Provider<EscPosPrinterFormatter> escPosFormatterProvider) {
    this.zplFormatterProvider = zplFormatterProvider;
    this.escPosFormatterProvider = escPosFormatterProvider;
  }

  @Override
  public PrinterFormatterFactory get() {
    return newInstance(zplFormatterProvider.get(), escPosFormatterProvider.get());
  }

  public static PrinterFormatterFactory_Factory create(
      Provider<ZplPrinterFormatter> zplFormatterProvider,
      Provider<EscPosPrinterFormatter> escPosFormatterProvider) {
    return new PrinterFormatterFactory_Factory(zplFormatterProvider, escPosFormatterProvider);
  }

  /**
   * Callers that already hold both formatters can build a factory here without any providers.
   */
  public static PrinterFormatterFactory newInstance(ZplPrinterFormatter zplFormatter,
      EscPosPrinterFormatter escPosFormatter) {
    return new PrinterFormatterFactory(zplFormatter, escPosFormatter);
  }
}
