/*
 * Builds an ExportTransactionsToCsvUseCase for the Dagger graph from five inputs: a transaction
 * DAO, a line item DAO, a payment DAO, a CSV exporter and a file export manager. get() resolves
 * all five providers each time it runs and passes the results through the static provide method to
 * AppModule, which rejects a null return. The class keeps no built use case of its own, so each
 * call yields whatever the module method returns for that call.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.database.modern.dao.LineItemSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.PaymentSuspendDao;
import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.domain.usecases.export.ExportTransactionsToCsvUseCase;
import com.dortedex.revcoll.infrastructure.export.CsvExporter;
import com.dortedex.revcoll.infrastructure.export.FileExportManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideExportTransactionsToCsvUseCaseFactory implements Factory<ExportTransactionsToCsvUseCase> {
  private final AppModule module;

  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  private final Provider<LineItemSuspendDao> lineItemDaoProvider;

  private final Provider<PaymentSuspendDao> paymentDaoProvider;

  private final Provider<CsvExporter> csvExporterProvider;

  private final Provider<FileExportManager> fileExportManagerProvider;

  public AppModule_ProvideExportTransactionsToCsvUseCaseFactory(AppModule module,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<LineItemSuspendDao> lineItemDaoProvider,
      Provider<PaymentSuspendDao> paymentDaoProvider,
      Provider<CsvExporter> csvExporterProvider,
      Provider<FileExportManager> fileExportManagerProvider) {
    this.module = module;
    this.transactionDaoProvider = transactionDaoProvider;
    this.lineItemDaoProvider = lineItemDaoProvider;
    this.paymentDaoProvider = paymentDaoProvider;
    this.csvExporterProvider = csvExporterProvider;
    this.fileExportManagerProvider = fileExportManagerProvider;
  }

  @Override
  public ExportTransactionsToCsvUseCase get() {
    // Java evaluates arguments left to right, so the providers are asked in order: transaction,
    // line item, payment, CSV exporter, then file export manager. If one throws, the later ones
    // are not asked and no use case is built.
    return provideExportTransactionsToCsvUseCase(module, transactionDaoProvider.get(), lineItemDaoProvider.get(), paymentDaoProvider.get(), csvExporterProvider.get(), fileExportManagerProvider.get());
  }

  /**
   * Only wraps the given providers; none of them is resolved until get() is called.
   */
  public static AppModule_ProvideExportTransactionsToCsvUseCaseFactory create(AppModule module,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<LineItemSuspendDao> lineItemDaoProvider,
      Provider<PaymentSuspendDao> paymentDaoProvider,
      Provider<CsvExporter> csvExporterProvider,
      Provider<FileExportManager> fileExportManagerProvider) {
    return new AppModule_ProvideExportTransactionsToCsvUseCaseFactory(module, transactionDaoProvider, lineItemDaoProvider, paymentDaoProvider, csvExporterProvider, fileExportManagerProvider);
  }

  public static ExportTransactionsToCsvUseCase provideExportTransactionsToCsvUseCase(
      AppModule instance, TransactionSuspendDao transactionDao, LineItemSuspendDao lineItemDao,
      PaymentSuspendDao paymentDao, CsvExporter csvExporter,
      FileExportManager fileExportManager) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null use case.
    return Preconditions.checkNotNullFromProvides(instance.provideExportTransactionsToCsvUseCase(transactionDao, lineItemDao, paymentDao, csvExporter, fileExportManager));
  }
}
