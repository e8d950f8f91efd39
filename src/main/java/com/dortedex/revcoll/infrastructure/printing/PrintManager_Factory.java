/*
 * Builds PrintManager objects for Dagger from four providers: the printing orchestration use case,
 * DataStoreManager, the print job DAO and WorkManager. create() wraps the providers, which the
 * constructor only stores; get() later pulls one value from each and passes them to newInstance(),
 * which calls the PrintManager constructor. newInstance() also lets callers that already hold the
 * four objects skip the providers.
 */
package com.dortedex.revcoll.infrastructure.printing;

import androidx.work.WorkManager;

import com.dortedex.revcoll.data.database.modern.dao.PrintJobSuspendDao;
import com.dortedex.revcoll.domain.usecases.modern.printing.PrintingOrchestrationUseCase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrintManager_Factory implements Factory<PrintManager> {
  /**
   * Providers are held, not resolved, so no dependency is built until get() runs.
   */
  private final Provider<PrintingOrchestrationUseCase> printingOrchestrationUseCaseProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<PrintJobSuspendDao> printJobDaoProvider;

  private final Provider<WorkManager> workManagerProvider;

  public PrintManager_Factory(
      Provider<PrintingOrchestrationUseCase> printingOrchestrationUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<PrintJobSuspendDao> printJobDaoProvider,
      Provider<WorkManager> workManagerProvider) {
    this.printingOrchestrationUseCaseProvider = printingOrchestrationUseCaseProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.printJobDaoProvider = printJobDaoProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public PrintManager get() {
    // Java evaluates arguments left to right, so the providers are asked in this order; each call
    // yields a new PrintManager, with nothing cached here.
    return newInstance(printingOrchestrationUseCaseProvider.get(), dataStoreManagerProvider.get(), printJobDaoProvider.get(), workManagerProvider.get());
  }

  public static PrintManager_Factory create(
      Provider<PrintingOrchestrationUseCase> printingOrchestrationUseCaseProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<PrintJobSuspendDao> printJobDaoProvider,
      Provider<WorkManager> workManagerProvider) {
    return new PrintManager_Factory(printingOrchestrationUseCaseProvider, dataStoreManagerProvider, printJobDaoProvider, workManagerProvider);
  }

  /**
   * Argument order must match the PrintManager constructor: use case, data store, DAO, then work
   * manager.
   */
  public static PrintManager newInstance(PrintingOrchestrationUseCase printingOrchestrationUseCase,
      DataStoreManager dataStoreManager, PrintJobSuspendDao printJobDao, WorkManager workManager) {
    return new PrintManager(printingOrchestrationUseCase, dataStoreManager, printJobDao, workManager);
  }
}
