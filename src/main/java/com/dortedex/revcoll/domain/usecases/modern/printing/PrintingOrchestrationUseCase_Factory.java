/*
 * Builds PrintingOrchestrationUseCase objects for Dagger by holding one Provider per constructor
 * dependency and resolving them only when an instance is asked for. The static create method wraps
 * the nine providers without touching them. Each get call resolves all nine and hands the results
 * to newInstance, which calls the use case constructor directly. Callers that already hold
 * resolved objects can call newInstance and skip providers altogether. The only state is the final
 * provider references, and nothing built here is cached.
 */
package com.dortedex.revcoll.domain.usecases.modern.printing;

import com.dortedex.revcoll.data.database.modern.repositories.contracts.PrintHistorySuspendRepository;
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ShiftReportSuspendRepository;
import com.dortedex.revcoll.domain.usecases.modern.transactions.GetFullTransactionUseCase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.printing.PrintLock;
import com.dortedex.revcoll.infrastructure.printing.drivers.PrinterFactory;
import com.dortedex.revcoll.infrastructure.printing.formatters.PrinterFormatterFactory;
import com.dortedex.revcoll.infrastructure.printing.generators.ReceiptDocumentGeneratorService;
import com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorService;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Each call to get yields a new PrintingOrchestrationUseCase. Whether the dependencies inside it
 * are shared between calls depends on how the injected providers are scoped, not on this class.
 */
public final class PrintingOrchestrationUseCase_Factory implements Factory<PrintingOrchestrationUseCase> {
  /**
   * The nine provider fields match the use case constructor parameters one for one. Adding or
   * removing a dependency means changing these fields, both constructors and both static methods
   * together.
   */
  private final Provider<GetFullTransactionUseCase> getFullTransactionUseCaseProvider;

  private final Provider<ShiftReportSuspendRepository> shiftReportRepositoryProvider;

  private final Provider<PrintHistorySuspendRepository> printHistoryRepositoryProvider;

  private final Provider<ReceiptDocumentGeneratorService> receiptDocumentGeneratorServiceProvider;

  private final Provider<ShiftReportGeneratorService> shiftReportGeneratorServiceProvider;

  private final Provider<PrinterFactory> printerFactoryProvider;

  private final Provider<PrinterFormatterFactory> printerFormatterFactoryProvider;

  private final Provider<PrintLock> printLockProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  /**
   * Only stores the references; no provider is queried here, so no dependency is built until get
   * runs. No null checks are made, so a null provider shows up only as a NullPointerException on
   * the first get.
   */
  public PrintingOrchestrationUseCase_Factory(
      Provider<GetFullTransactionUseCase> getFullTransactionUseCaseProvider,
      Provider<ShiftReportSuspendRepository> shiftReportRepositoryProvider,
      Provider<PrintHistorySuspendRepository> printHistoryRepositoryProvider,
      Provider<ReceiptDocumentGeneratorService> receiptDocumentGeneratorServiceProvider,
      Provider<ShiftReportGeneratorService> shiftReportGeneratorServiceProvider,
      Provider<PrinterFactory> printerFactoryProvider,
      Provider<PrinterFormatterFactory> printerFormatterFactoryProvider,
      Provider<PrintLock> printLockProvider, Provider<DataStoreManager> dataStoreManagerProvider) {
    this.getFullTransactionUseCaseProvider = getFullTransactionUseCaseProvider;
    this.shiftReportRepositoryProvider = shiftReportRepositoryProvider;
    this.printHistoryRepositoryProvider = printHistoryRepositoryProvider;
    this.receiptDocumentGeneratorServiceProvider = receiptDocumentGeneratorServiceProvider;
    this.shiftReportGeneratorServiceProvider = shiftReportGeneratorServiceProvider;
    this.printerFactoryProvider = printerFactoryProvider;
    this.printerFormatterFactoryProvider = printerFormatterFactoryProvider;
    this.printLockProvider = printLockProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public PrintingOrchestrationUseCase get() {
    // Java evaluates the arguments left to right, so the providers are queried in declaration
    // order. If one throws, the later ones are never asked and no use case is built. Every
    // parameter type differs, so a misplaced argument would not compile.
    return newInstance(getFullTransactionUseCaseProvider.get(), shiftReportRepositoryProvider.get(), printHistoryRepositoryProvider.get(), receiptDocumentGeneratorServiceProvider.get(), shiftReportGeneratorServiceProvider.get(), printerFactoryProvider.get(), printerFormatterFactoryProvider.get(), printLockProvider.get(), dataStoreManagerProvider.get());
  }

  /**
   * Static counterpart of the constructor with the same argument order; it does no work beyond
   * wrapping the providers.
   */
  public static PrintingOrchestrationUseCase_Factory create(
      Provider<GetFullTransactionUseCase> getFullTransactionUseCaseProvider,
      Provider<ShiftReportSuspendRepository> shiftReportRepositoryProvider,
      Provider<PrintHistorySuspendRepository> printHistoryRepositoryProvider,
      Provider<ReceiptDocumentGeneratorService> receiptDocumentGeneratorServiceProvider,
      Provider<ShiftReportGeneratorService> shiftReportGeneratorServiceProvider,
      Provider<PrinterFactory> printerFactoryProvider,
      Provider<PrinterFormatterFactory> printerFormatterFactoryProvider,
      Provider<PrintLock> printLockProvider, Provider<DataStoreManager> dataStoreManagerProvider) {
    return new PrintingOrchestrationUseCase_Factory(getFullTransactionUseCaseProvider, shiftReportRepositoryProvider, printHistoryRepositoryProvider, receiptDocumentGeneratorServiceProvider, shiftReportGeneratorServiceProvider, printerFactoryProvider, printerFormatterFactoryProvider, printLockProvider, dataStoreManagerProvider);
  }

  /**
   * Builds the use case from objects that are already resolved, bypassing the providers. get
   * delegates here, so both paths construct it the same way.
   */
  public static PrintingOrchestrationUseCase newInstance(
      GetFullTransactionUseCase getFullTransactionUseCase,
      ShiftReportSuspendRepository shiftReportRepository,
      PrintHistorySuspendRepository printHistoryRepository,
      ReceiptDocumentGeneratorService receiptDocumentGeneratorService,
      ShiftReportGeneratorService shiftReportGeneratorService, PrinterFactory printerFactory,
      PrinterFormatterFactory printerFormatterFactory, PrintLock printLock,
      DataStoreManager dataStoreManager) {
    return new PrintingOrchestrationUseCase(getFullTransactionUseCase, shiftReportRepository, printHistoryRepository, receiptDocumentGeneratorService, shiftReportGeneratorService, printerFactory, printerFormatterFactory, printLock, dataStoreManager);
  }
}
