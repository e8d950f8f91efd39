/*
 * Supplies a PdfReportGenerator from AppModule.providePdfReportGenerator, which takes no
 * dependencies. get() delegates to the static method, so the same null check applies whether the
 * graph goes through the instance or calls the static method directly.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.infrastructure.export.PdfReportGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidePdfReportGeneratorFactory implements Factory<PdfReportGenerator> {
  private final AppModule module;

  public AppModule_ProvidePdfReportGeneratorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public PdfReportGenerator get() {
    return providePdfReportGenerator(module);
  }

  public static AppModule_ProvidePdfReportGeneratorFactory create(AppModule module) {
    return new AppModule_ProvidePdfReportGeneratorFactory(module);
  }

  public static PdfReportGenerator providePdfReportGenerator(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePdfReportGenerator());
  }
}
