/*
 * Supplies an ExportDatabaseBackupUseCase by gathering eight dependencies and passing them to
 * AppModule's provideExportDatabaseBackupUseCase. Three are DAOs for transactions, line items and
 * payments. Three more are DAOs for device state, fiscal day history and offline receipts. The
 * last two are a CsvExporter and a FileExportManager. All eight are held as providers, and get()
 * resolves them in declaration order and forwards them to the static provide method. That method
 * calls the module and rejects a null result, so nothing is looked up until a use case is
 * requested.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.domain.usecases.export.ExportDatabaseBackupUseCase;
import com.dortedex.revcoll.infrastructure.export.CsvExporter;
import com.dortedex.revcoll.infrastructure.export.FileExportManager;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideExportDatabaseBackupUseCaseFactory implements Factory<ExportDatabaseBackupUseCase> {
  private final AppModule module;

  /**
   * The transaction, line-item and payment DAOs come from the suspend DAO package and are the
   * first three arguments to the module method.
   */
  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  private final Provider<LineItemSuspendDao> lineItemDaoProvider;

  private final Provider<PaymentSuspendDao> paymentDaoProvider;

  /**
   * The device-state, fiscal-day-history and offline-receipt DAOs come from the fdms persistence
   * package and fill the next three argument slots.
   */
  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider;

  private final Provider<OfflineReceiptDao> offlineReceiptDaoProvider;

  /**
   * The exporter and the file manager are passed last, in that order, after all six DAOs.
   */
  private final Provider<CsvExporter> csvExporterProvider;

  private final Provider<FileExportManager> fileExportManagerProvider;

  public AppModule_ProvideExportDatabaseBackupUseCaseFactory(AppModule module,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<LineItemSuspendDao> lineItemDaoProvider,
      Provider<PaymentSuspendDao> paymentDaoProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider,
      Provider<OfflineReceiptDao> offlineReceiptDaoProvider,
      Provider<CsvExporter> csvExporterProvider,
      Provider<FileExportManager> fileExportManagerProvider) {
    this.module = module;
    this.transactionDaoProvider = transactionDaoProvider;
    this.lineItemDaoProvider = lineItemDaoProvider;
    this.paymentDaoProvider = paymentDaoProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.fiscalDayHistoryDaoProvider = fiscalDayHistoryDaoProvider;
    this.offlineReceiptDaoProvider = offlineReceiptDaoProvider;
    this.csvExporterProvider = csvExporterProvider;
    this.fileExportManagerProvider = fileExportManagerProvider;
  }

  @Override
  public ExportDatabaseBackupUseCase get() {
    // Each get() resolves all eight providers again, left to right. If one throws, the remaining
    // providers are skipped and the module method is never reached.
    return provideExportDatabaseBackupUseCase(module, transactionDaoProvider.get(), lineItemDaoProvider.get(), paymentDaoProvider.get(), deviceStateDaoProvider.get(), fiscalDayHistoryDaoProvider.get(), offlineReceiptDaoProvider.get(), csvExporterProvider.get(), fileExportManagerProvider.get());
  }

  public static AppModule_ProvideExportDatabaseBackupUseCaseFactory create(AppModule module,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<LineItemSuspendDao> lineItemDaoProvider,
      Provider<PaymentSuspendDao> paymentDaoProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider,
      Provider<OfflineReceiptDao> offlineReceiptDaoProvider,
      Provider<CsvExporter> csvExporterProvider,
      Provider<FileExportManager> fileExportManagerProvider) {
    return new AppModule_ProvideExportDatabaseBackupUseCaseFactory(module, transactionDaoProvider, lineItemDaoProvider, paymentDaoProvider, deviceStateDaoProvider, fiscalDayHistoryDaoProvider, offlineReceiptDaoProvider, csvExporterProvider, fileExportManagerProvider);
  }

  /**
   * Static entry that takes already-resolved values, so it can be called without building the
   * factory. Its argument order is the one the module method expects.
   */
  public static ExportDatabaseBackupUseCase provideExportDatabaseBackupUseCase(AppModule instance,
      TransactionSuspendDao transactionDao, LineItemSuspendDao lineItemDao,
      PaymentSuspendDao paymentDao, DeviceStateDao deviceStateDao,
      FiscalDayHistoryDao fiscalDayHistoryDao, OfflineReceiptDao offlineReceiptDao,
      CsvExporter csvExporter, FileExportManager fileExportManager) {
    // The module's return value passes through a null check that throws on null, so a use case
    // returned from here is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideExportDatabaseBackupUseCase(transactionDao, lineItemDao, paymentDao, deviceStateDao, fiscalDayHistoryDao, offlineReceiptDao, csvExporter, fileExportManager));
  }
}
