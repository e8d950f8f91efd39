/*
 * Supplies PdfReportGenerator objects to Dagger through the generator's no-argument constructor;
 * with no dependencies, the factory itself is a lazily created singleton.
 */
package com.dortedex.revcoll.infrastructure.export;

import dagger.internal.Factory;

public final class PdfReportGenerator_Factory implements Factory<PdfReportGenerator> {
  @Override
  public PdfReportGenerator get() {
    return newInstance();
  }

  public static PdfReportGenerator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PdfReportGenerator newInstance() {
    return new PdfReportGenerator();
  }

  private static final class InstanceHolder {
    static final PdfReportGenerator_Factory INSTANCE = new PdfReportGenerator_Factory();
  }
}
