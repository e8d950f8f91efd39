/*
 * Wires PrintJobProcessor to four dependencies: a suspend DAO for print jobs, the printing
 * orchestration use case, a PrintLock and a coroutine dispatcher for I/O work. The constructor and
 * create() only keep the providers. get() resolves each one and forwards them to newInstance() in
 * the order DAO, use case, lock, dispatcher, which matches the PrintJobProcessor constructor.
 * Because the providers are resolved on each get(), two processors share a lock or dispatcher only
 * if those providers return the same object.
 */
package com.dortedex.revcoll.infrastructure.printing.queue;

import com.dortedex.revcoll.data.database.modern.dao.PrintJobSuspendDao;
import com.dortedex.revcoll.domain.usecases.modern.printing.PrintingOrchestrationUseCase;
import com.dortedex.revcoll.infrastructure.printing.PrintLock;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class PrintJobProcessor_Factory implements Factory<PrintJobProcessor> {
  private final Provider<PrintJobSuspendDao> printJobDaoProvider;

  private final Provider<PrintingOrchestrationUseCase> printingOrchestrationUseCaseProvider;

  private final Provider<PrintLock> printLockProvider;

  /**
   * Typed only as CoroutineDispatcher, so the binding that supplies this provider decides which
   * dispatcher arrives.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public PrintJobProcessor_Factory(Provider<PrintJobSuspendDao> printJobDaoProvider,
      Provider<PrintingOrchestrationUseCase> printingOrchestrationUseCaseProvider,
      Provider<PrintLock> printLockProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.printJobDaoProvider = printJobDaoProvider;
    this.printingOrchestrationUseCaseProvider = printingOrchestrationUseCaseProvider;
    this.printLockProvider = printLockProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public PrintJobProcessor get() {
    return newInstance(printJobDaoProvider.get(), printingOrchestrationUseCaseProvider.get(), printLockProvider.get(), ioDispatcherProvider.get());
  }

  public static PrintJobProcessor_Factory create(
      Provider<PrintJobSuspendDao> printJobDaoProvider,
      Provider<PrintingOrchestrationUseCase> printingOrchestrationUseCaseProvider,
      Provider<PrintLock> printLockProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new PrintJobProcessor_Factory(printJobDaoProvider, printingOrchestrationUseCaseProvider, printLockProvider, ioDispatcherProvider);
  }

  /**
   * Takes already-resolved dependencies, so code that does not use the providers can build a
   * processor with the same argument order.
   */
  public static PrintJobProcessor newInstance(PrintJobSuspendDao printJobDao,
      PrintingOrchestrationUseCase printingOrchestrationUseCase, PrintLock printLock,
      CoroutineDispatcher ioDispatcher) {
    return new PrintJobProcessor(printJobDao, printingOrchestrationUseCase, printLock, ioDispatcher);
  }
}
