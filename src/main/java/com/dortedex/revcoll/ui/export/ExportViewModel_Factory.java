/*
 * Builds ExportViewModel instances for Dagger from seven dependency providers. The constructor and
 * the static create method only store the providers, and each get() call asks every provider for a
 * value and hands the results to newInstance, which calls the ExportViewModel constructor. Nothing
 * is requested from any provider until get() runs, and the factory keeps no state besides the
 * providers.
 */
package com.dortedex.revcoll.ui.export;

import android.app.Application;

import com.dortedex.revcoll.data.database.modern.dao.ShiftSuspendDao;
import com.dortedex.revcoll.domain.usecases.export.ExportDatabaseBackupUseCase;
import com.dortedex.revcoll.domain.usecases.export.ExportShiftReportToPdfUseCase;
import com.dortedex.revcoll.domain.usecases.export.ExportTransactionsToCsvUseCase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.export.FileExportManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ExportViewModel_Factory implements Factory<ExportViewModel> {
  /**
   * Providers are stored without null checks, so a null provider is only noticed as a
   * NullPointerException when get() calls it, not when the factory is built.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ExportTransactionsToCsvUseCase> exportTransactionsUseCaseProvider;

  private final Provider<ExportShiftReportToPdfUseCase> exportShiftReportUseCaseProvider;

  private final Provider<ExportDatabaseBackupUseCase> exportDatabaseBackupUseCaseProvider;

  /**
   * Holds a ShiftSuspendDao provider despite the shorter field name; its value goes into the view
   * model's shiftDao parameter.
   */
  private final Provider<ShiftSuspendDao> shiftDaoProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<FileExportManager> fileExportManagerProvider;

  public ExportViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ExportTransactionsToCsvUseCase> exportTransactionsUseCaseProvider,
      Provider<ExportShiftReportToPdfUseCase> exportShiftReportUseCaseProvider,
      Provider<ExportDatabaseBackupUseCase> exportDatabaseBackupUseCaseProvider,
      Provider<ShiftSuspendDao> shiftDaoProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FileExportManager> fileExportManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.exportTransactionsUseCaseProvider = exportTransactionsUseCaseProvider;
    this.exportShiftReportUseCaseProvider = exportShiftReportUseCaseProvider;
    this.exportDatabaseBackupUseCaseProvider = exportDatabaseBackupUseCaseProvider;
    this.shiftDaoProvider = shiftDaoProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.fileExportManagerProvider = fileExportManagerProvider;
  }

  @Override
  public ExportViewModel get() {
    return newInstance(applicationProvider.get(), exportTransactionsUseCaseProvider.get(), exportShiftReportUseCaseProvider.get(), exportDatabaseBackupUseCaseProvider.get(), shiftDaoProvider.get(), dataStoreManagerProvider.get(), fileExportManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the same seven providers in the same order.
   */
  public static ExportViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ExportTransactionsToCsvUseCase> exportTransactionsUseCaseProvider,
      Provider<ExportShiftReportToPdfUseCase> exportShiftReportUseCaseProvider,
      Provider<ExportDatabaseBackupUseCase> exportDatabaseBackupUseCaseProvider,
      Provider<ShiftSuspendDao> shiftDaoProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<FileExportManager> fileExportManagerProvider) {
    return new ExportViewModel_Factory(applicationProvider, exportTransactionsUseCaseProvider, exportShiftReportUseCaseProvider, exportDatabaseBackupUseCaseProvider, shiftDaoProvider, dataStoreManagerProvider, fileExportManagerProvider);
  }

  /**
   * Lets a caller that already holds the dependencies build the view model without providers. Java
   * matches the arguments to the ExportViewModel constructor by position, so this order must stay
   * in step with that constructor.
   */
  public static ExportViewModel newInstance(Application application,
      ExportTransactionsToCsvUseCase exportTransactionsUseCase,
      ExportShiftReportToPdfUseCase exportShiftReportUseCase,
      ExportDatabaseBackupUseCase exportDatabaseBackupUseCase, ShiftSuspendDao shiftDao,
      DataStoreManager dataStoreManager, FileExportManager fileExportManager) {
    return new ExportViewModel(application, exportTransactionsUseCase, exportShiftReportUseCase, exportDatabaseBackupUseCase, shiftDao, dataStoreManager, fileExportManager);
  }
}
