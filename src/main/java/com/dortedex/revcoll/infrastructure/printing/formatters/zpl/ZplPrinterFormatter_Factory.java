/*
 * Supplies ZplPrinterFormatter objects with no dependencies: create() returns one shared factory,
 * and each get() builds a new formatter through newInstance().
 */
package com.dortedex.revcoll.infrastructure.printing.formatters.zpl;

import dagger.internal.Factory;

public final class ZplPrinterFormatter_Factory implements Factory<ZplPrinterFormatter> {
  @Override
  public ZplPrinterFormatter get() {
    return newInstance();
  }

  public static ZplPrinterFormatter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ZplPrinterFormatter newInstance() {
    return new ZplPrinterFormatter();
  }

  /**
   * The holder class initializes its INSTANCE field only on the first create() call.
   */
  private static final class InstanceHolder {
    static final ZplPrinterFormatter_Factory INSTANCE = new ZplPrinterFormatter_Factory();
  }
}
