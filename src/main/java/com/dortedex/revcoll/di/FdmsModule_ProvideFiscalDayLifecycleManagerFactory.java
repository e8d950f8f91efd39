/*
 * Builds a FiscalDayLifecycleManager by taking ten collaborators from their providers and passing
 * them, with the FdmsModule instance, to the module's provideFiscalDayLifecycleManager method. The
 * constructor and create only store the providers, so nothing is resolved until get() runs. Each
 * get() resolves every provider again and calls the module again. This class keeps no result
 * between calls, so any reuse of one manager has to come from outside it. Both get() and callers
 * that already hold the instances go through the static provide method.
 */
package com.dortedex.revcoll.di;

import android.content.Context;

import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore;
import com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider;
import com.dortedex.revcoll.infrastructure.fdms.fiscalday.FiscalDayLifecycleManager;
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayStatusEventDao;
import com.dortedex.revcoll.infrastructure.reporting.TerminalFailureReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FdmsModule_ProvideFiscalDayLifecycleManagerFactory implements Factory<FiscalDayLifecycleManager> {
  /**
   * The module whose provideFiscalDayLifecycleManager method does the actual construction; every
   * get() goes through this same module instance.
   */
  private final FdmsModule module;

  /**
   * The providers are stored unresolved, and none of their get() methods is called before this
   * factory's own get(). The DAOs, context and crypto objects therefore need not exist when the
   * factory is wired.
   */
  private final Provider<FiscalDayOperations> fiscalDayOperationsProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider;

  private final Provider<FiscalDayStatusEventDao> fiscalDayEventDaoProvider;

  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<Context> contextProvider;

  /**
   * The certificate store and the password provider are passed on unchanged; this factory never
   * reads them itself.
   */
  private final Provider<CertificateStore> certificateStoreProvider;

  private final Provider<OrganizationalPasswordProvider> passwordProvider;

  private final Provider<TerminalFailureReporter> failureReporterProvider;

  public FdmsModule_ProvideFiscalDayLifecycleManagerFactory(FdmsModule module,
      Provider<FiscalDayOperations> fiscalDayOperationsProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider,
      Provider<FiscalDayStatusEventDao> fiscalDayEventDaoProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Context> contextProvider,
      Provider<CertificateStore> certificateStoreProvider,
      Provider<OrganizationalPasswordProvider> passwordProvider,
      Provider<TerminalFailureReporter> failureReporterProvider) {
    // This only assigns fields. No provider is checked for null or called here, so a null provider
    // shows up at the first get() and not at construction.
    this.module = module;
    this.fiscalDayOperationsProvider = fiscalDayOperationsProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.fiscalDayHistoryDaoProvider = fiscalDayHistoryDaoProvider;
    this.fiscalDayEventDaoProvider = fiscalDayEventDaoProvider;
    this.transactionDaoProvider = transactionDaoProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.contextProvider = contextProvider;
    this.certificateStoreProvider = certificateStoreProvider;
    this.passwordProvider = passwordProvider;
    this.failureReporterProvider = failureReporterProvider;
  }

  @Override
  public FiscalDayLifecycleManager get() {
    // Java evaluates arguments left to right, so the providers are resolved in this order:
    // operations, device state, history, status events, transactions, data store, context,
    // certificates, password, failure reporter. If one of them throws, the later providers are
    // never asked and the module method is not called.
    return provideFiscalDayLifecycleManager(module, fiscalDayOperationsProvider.get(), deviceStateDaoProvider.get(), fiscalDayHistoryDaoProvider.get(), fiscalDayEventDaoProvider.get(), transactionDaoProvider.get(), dataStoreManagerProvider.get(), contextProvider.get(), certificateStoreProvider.get(), passwordProvider.get(), failureReporterProvider.get());
  }

  /**
   * Equivalent to the constructor, with the same parameters in the same order; it builds only the
   * factory and resolves no provider.
   */
  public static FdmsModule_ProvideFiscalDayLifecycleManagerFactory create(FdmsModule module,
      Provider<FiscalDayOperations> fiscalDayOperationsProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider,
      Provider<FiscalDayStatusEventDao> fiscalDayEventDaoProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider,
      Provider<DataStoreManager> dataStoreManagerProvider, Provider<Context> contextProvider,
      Provider<CertificateStore> certificateStoreProvider,
      Provider<OrganizationalPasswordProvider> passwordProvider,
      Provider<TerminalFailureReporter> failureReporterProvider) {
    return new FdmsModule_ProvideFiscalDayLifecycleManagerFactory(module, fiscalDayOperationsProvider, deviceStateDaoProvider, fiscalDayHistoryDaoProvider, fiscalDayEventDaoProvider, transactionDaoProvider, dataStoreManagerProvider, contextProvider, certificateStoreProvider, passwordProvider, failureReporterProvider);
  }

  /**
   * Forwards the dependencies to the module in the same order. It wraps the result in
   * checkNotNullFromProvides, so a module method that returns null ends in a NullPointerException
   * here instead of passing null on to whoever asked for the manager.
   */
  public static FiscalDayLifecycleManager provideFiscalDayLifecycleManager(FdmsModule instance,
      FiscalDayOperations fiscalDayOperations, DeviceStateDao deviceStateDao,
      FiscalDayHistoryDao fiscalDayHistoryDao, FiscalDayStatusEventDao fiscalDayEventDao,
      TransactionSuspendDao transactionDao, DataStoreManager dataStoreManager, Context context,
      CertificateStore certificateStore, OrganizationalPasswordProvider passwordProvider,
      TerminalFailureReporter failureReporter) {
    return Preconditions.checkNotNullFromProvides(instance.provideFiscalDayLifecycleManager(fiscalDayOperations, deviceStateDao, fiscalDayHistoryDao, fiscalDayEventDao, transactionDao, dataStoreManager, context, certificateStore, passwordProvider, failureReporter));
  }
}
