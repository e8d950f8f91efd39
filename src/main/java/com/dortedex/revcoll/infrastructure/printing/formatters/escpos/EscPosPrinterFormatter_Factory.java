/*
 * Gives Dagger one shared, stateless factory for EscPosPrinterFormatter; get() constructs a new
 * formatter with no dependencies on each call.
 */
package com.dortedex.revcoll.infrastructure.printing.formatters.escpos;

import dagger.internal.Factory;

public final class EscPosPrinterFormatter_Factory implements Factory<EscPosPrinterFormatter> {
  @Override
  public EscPosPrinterFormatter get() {
    return newInstance();
  }

  public static EscPosPrinterFormatter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EscPosPrinterFormatter newInstance() {
    return new EscPosPrinterFormatter();
  }

  /**
   * Initialized on first access to INSTANCE, so the factory is created lazily and only once.
   */
  private static final class InstanceHolder {
    static final EscPosPrinterFormatter_Factory INSTANCE = new EscPosPrinterFormatter_Factory();
  }
}
