/*
 * Supplies CsvExporter objects to Dagger using the exporter's no-argument constructor.
 */
package com.dortedex.revcoll.infrastructure.export;

import dagger.internal.Factory;

public final class CsvExporter_Factory implements Factory<CsvExporter> {
  @Override
  public CsvExporter get() {
    return newInstance();
  }

  public static CsvExporter_Factory create() {
    // Hands out the single stateless factory from InstanceHolder; get still builds a new exporter
    // per call.
    return InstanceHolder.INSTANCE;
  }

  public static CsvExporter newInstance() {
    return new CsvExporter();
  }

  private static final class InstanceHolder {
    static final CsvExporter_Factory INSTANCE = new CsvExporter_Factory();
  }
}
