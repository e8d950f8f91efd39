/*
 * Supplies a CsvExporter by calling AppModule's no-argument provideCsvExporter. The only stored
 * state is the module instance.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.infrastructure.export.CsvExporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideCsvExporterFactory implements Factory<CsvExporter> {
  private final AppModule module;

  public AppModule_ProvideCsvExporterFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CsvExporter get() {
    // No providers are involved, so every call goes straight to the module method.
    return provideCsvExporter(module);
  }

  public static AppModule_ProvideCsvExporterFactory create(AppModule module) {
    return new AppModule_ProvideCsvExporterFactory(module);
  }

  public static CsvExporter provideCsvExporter(AppModule instance) {
    // A null result from the module makes this throw instead of returning.
    return Preconditions.checkNotNullFromProvides(instance.provideCsvExporter());
  }
}
