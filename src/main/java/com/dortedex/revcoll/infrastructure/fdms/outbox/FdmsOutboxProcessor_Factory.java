/*
 * Builds FdmsOutboxProcessor objects for dependency injection from eight providers: DAOs for
 * suspended transactions, device state and fiscal day events, the FDMS SDK provider, a receipt
 * serializer, a validation notifier, a failure reporter and a coroutine dispatcher. create stores
 * the providers, get resolves every one and passes the results to newInstance, and newInstance
 * calls the constructor in the same parameter order. The factory keeps no state beyond the stored
 * providers.
 */
package com.dortedex.revcoll.infrastructure.fdms.outbox;

import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao;
import com.dortedex.revcoll.infrastructure.fdms.serialization.ReceiptSerializer;
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailureReporter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class FdmsOutboxProcessor_Factory implements Factory<FdmsOutboxProcessor> {
  /**
   * Typed as TransactionSuspendDao and passed as the constructor's first argument, called
   * transactionDao there.
   */
  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  private final Provider<FdmsSdkProvider> fdmsSdkProvider;

  private final Provider<ReceiptSerializer> receiptSerializerProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<FiscalDayStatusEventDao> fiscalDayEventDaoProvider;

  private final Provider<FdmsValidationNotifier> validationNotifierProvider;

  private final Provider<TerminalFailureReporter> failureReporterProvider;

  /**
   * The processor is handed a kotlinx CoroutineDispatcher, and which dispatcher arrives depends
   * only on how this provider is bound.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public FdmsOutboxProcessor_Factory(Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<FdmsSdkProvider> fdmsSdkProvider,
      Provider<ReceiptSerializer> receiptSerializerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<FiscalDayStatusEventDao> fiscalDayEventDaoProvider,
      Provider<FdmsValidationNotifier> validationNotifierProvider,
      Provider<TerminalFailureReporter> failureReporterProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.transactionDaoProvider = transactionDaoProvider;
    this.fdmsSdkProvider = fdmsSdkProvider;
    this.receiptSerializerProvider = receiptSerializerProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.fiscalDayEventDaoProvider = fiscalDayEventDaoProvider;
    this.validationNotifierProvider = validationNotifierProvider;
    this.failureReporterProvider = failureReporterProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public FdmsOutboxProcessor get() {
    // The eight providers are resolved left to right before the constructor runs, so if any get
    // throws, no processor is built and later providers are not asked. The argument order must
    // stay the same as the constructor's, because each position is tied to one parameter.
    return newInstance(transactionDaoProvider.get(), fdmsSdkProvider.get(), receiptSerializerProvider.get(), deviceStateDaoProvider.get(), fiscalDayEventDaoProvider.get(), validationNotifierProvider.get(), failureReporterProvider.get(), ioDispatcherProvider.get());
  }

  public static FdmsOutboxProcessor_Factory create(
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<FdmsSdkProvider> fdmsSdkProvider,
      Provider<ReceiptSerializer> receiptSerializerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<FiscalDayStatusEventDao> fiscalDayEventDaoProvider,
      Provider<FdmsValidationNotifier> validationNotifierProvider,
      Provider<TerminalFailureReporter> failureReporterProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    // The providers are only stored here, not resolved, so this can run before any dependency
    // exists. Resolution waits until get is called.
    return new FdmsOutboxProcessor_Factory(transactionDaoProvider, fdmsSdkProvider, receiptSerializerProvider, deviceStateDaoProvider, fiscalDayEventDaoProvider, validationNotifierProvider, failureReporterProvider, ioDispatcherProvider);
  }

  public static FdmsOutboxProcessor newInstance(TransactionSuspendDao transactionDao,
      FdmsSdkProvider fdmsSdkProvider, ReceiptSerializer receiptSerializer,
      DeviceStateDao deviceStateDao, FiscalDayStatusEventDao fiscalDayEventDao,
      FdmsValidationNotifier validationNotifier, TerminalFailureReporter failureReporter,
      CoroutineDispatcher ioDispatcher) {
    // This bypasses the providers, so the caller supplies every dependency already built, in
    // constructor order.
    return new FdmsOutboxProcessor(transactionDao, fdmsSdkProvider, receiptSerializer, deviceStateDao, fiscalDayEventDao, validationNotifier, failureReporter, ioDispatcher);
  }
}
