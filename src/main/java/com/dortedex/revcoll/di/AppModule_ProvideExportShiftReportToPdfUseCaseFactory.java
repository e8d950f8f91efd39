/*
 * Supplies an ExportShiftReportToPdfUseCase through AppModule's
 * provideExportShiftReportToPdfUseCase. The factory holds four providers: a shift report
 * repository, a shift report generator service, a PDF report generator and a FileExportManager.
 * get() resolves all four in that order and hands them to the static provide method. That method
 * forwards them to the module and throws if the module returns null.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftReportSuspendRepository;
import com.dortedex.revcoll.domain.usecases.export.ExportShiftReportToPdfUseCase;
import com.dortedex.revcoll.infrastructure.export.FileExportManager;
import com.dortedex.revcoll.infrastructure.export.PdfReportGenerator;
import com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideExportShiftReportToPdfUseCaseFactory implements Factory<ExportShiftReportToPdfUseCase> {
  private final AppModule module;

  /**
   * Typed by the ShiftReportSuspendRepository contract, so the bound implementation is what the
   * use case reads reports from.
   */
  private final Provider<ShiftReportSuspendRepository> shiftReportRepositoryProvider;

  /**
   * Comes from the printing generators package, while the PDF generator and file manager below
   * come from the export package; all four go to the module together.
   */
  private final Provider<ShiftReportGeneratorService> shiftReportGeneratorServiceProvider;

  private final Provider<PdfReportGenerator> pdfReportGeneratorProvider;

  private final Provider<FileExportManager> fileExportManagerProvider;

  public AppModule_ProvideExportShiftReportToPdfUseCaseFactory(AppModule module,
      Provider<ShiftReportSuspendRepository> shiftReportRepositoryProvider,
      Provider<ShiftReportGeneratorService> shiftReportGeneratorServiceProvider,
      Provider<PdfReportGenerator> pdfReportGeneratorProvider,
      Provider<FileExportManager> fileExportManagerProvider) {
    this.module = module;
    this.shiftReportRepositoryProvider = shiftReportRepositoryProvider;
    this.shiftReportGeneratorServiceProvider = shiftReportGeneratorServiceProvider;
    this.pdfReportGeneratorProvider = pdfReportGeneratorProvider;
    this.fileExportManagerProvider = fileExportManagerProvider;
  }

  @Override
  public ExportShiftReportToPdfUseCase get() {
    // Every call repeats the four lookups and calls the module again. Any sharing of the resulting
    // use case must come from scoping outside this class.
    return provideExportShiftReportToPdfUseCase(module, shiftReportRepositoryProvider.get(), shiftReportGeneratorServiceProvider.get(), pdfReportGeneratorProvider.get(), fileExportManagerProvider.get());
  }

  public static AppModule_ProvideExportShiftReportToPdfUseCaseFactory create(AppModule module,
      Provider<ShiftReportSuspendRepository> shiftReportRepositoryProvider,
      Provider<ShiftReportGeneratorService> shiftReportGeneratorServiceProvider,
      Provider<PdfReportGenerator> pdfReportGeneratorProvider,
      Provider<FileExportManager> fileExportManagerProvider) {
    return new AppModule_ProvideExportShiftReportToPdfUseCaseFactory(module, shiftReportRepositoryProvider, shiftReportGeneratorServiceProvider, pdfReportGeneratorProvider, fileExportManagerProvider);
  }

  /**
   * Static form taking resolved values, usable when all four dependencies are already available.
   */
  public static ExportShiftReportToPdfUseCase provideExportShiftReportToPdfUseCase(AppModule instance,
      ShiftReportSuspendRepository shiftReportRepository,
      ShiftReportGeneratorService shiftReportGeneratorService, PdfReportGenerator pdfReportGenerator,
      FileExportManager fileExportManager) {
    // A null from the module stops here with an exception rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideExportShiftReportToPdfUseCase(shiftReportRepository, shiftReportGeneratorService, pdfReportGenerator, fileExportManager));
  }
}
