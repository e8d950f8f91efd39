/*
 * Creates FiscalDayOperations by resolving nine dependencies and handing them, with the
 * FdmsModule, to its provideFiscalDayOperations method. The dependencies are the Android Context,
 * the data store, the certificate store, several fiscal-day DAOs, the password provider and the
 * transaction DAO. Providers are only stored at construction and are read on each get(), so every
 * call invokes the module again unless reuse is arranged outside this class. Both get() and
 * outside callers pass through the static provide method, which requires a non-null result.
 */
package com.dortedex.revcoll.di;

import android.content.Context;

import com.dortedex.revcoll.data.database.modern.dao.TransactionSuspendDao;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore;
import com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider;
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalDayOperations;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FdmsModule_ProvideFiscalDayOperationsFactory implements Factory<FiscalDayOperations> {
  /**
   * The module instance whose provideFiscalDayOperations method actually builds the object.
   */
  private final FdmsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<CertificateStore> certificateStoreProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  /**
   * The offline receipt, closed day and counter DAO providers are each resolved on every get()
   * call. They come after the device state DAO and before the password provider.
   */
  private final Provider<OfflineReceiptDao> offlineReceiptDaoProvider;

  private final Provider<ClosedFiscalDayDao> closedFiscalDayDaoProvider;

  private final Provider<FiscalDayCounterDao> fiscalDayCounterDaoProvider;

  private final Provider<OrganizationalPasswordProvider> passwordProvider;

  private final Provider<TransactionSuspendDao> transactionDaoProvider;

  public FdmsModule_ProvideFiscalDayOperationsFactory(FdmsModule module,
      Provider<Context> contextProvider, Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CertificateStore> certificateStoreProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<OfflineReceiptDao> offlineReceiptDaoProvider,
      Provider<ClosedFiscalDayDao> closedFiscalDayDaoProvider,
      Provider<FiscalDayCounterDao> fiscalDayCounterDaoProvider,
      Provider<OrganizationalPasswordProvider> passwordProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider) {
    // This stores references only; resolving them here would force every dependency to be built as
    // soon as the factory is wired.
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.certificateStoreProvider = certificateStoreProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.offlineReceiptDaoProvider = offlineReceiptDaoProvider;
    this.closedFiscalDayDaoProvider = closedFiscalDayDaoProvider;
    this.fiscalDayCounterDaoProvider = fiscalDayCounterDaoProvider;
    this.passwordProvider = passwordProvider;
    this.transactionDaoProvider = transactionDaoProvider;
  }

  @Override
  public FiscalDayOperations get() {
    // Arguments evaluate left to right, so the context is resolved first and the transaction DAO
    // last. An exception from any provider stops the rest and skips the module call.
    return provideFiscalDayOperations(module, contextProvider.get(), dataStoreManagerProvider.get(), certificateStoreProvider.get(), deviceStateDaoProvider.get(), offlineReceiptDaoProvider.get(), closedFiscalDayDaoProvider.get(), fiscalDayCounterDaoProvider.get(), passwordProvider.get(), transactionDaoProvider.get());
  }

  /**
   * Equivalent to the constructor, with the same parameter order; the providers are still not
   * resolved.
   */
  public static FdmsModule_ProvideFiscalDayOperationsFactory create(FdmsModule module,
      Provider<Context> contextProvider, Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CertificateStore> certificateStoreProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<OfflineReceiptDao> offlineReceiptDaoProvider,
      Provider<ClosedFiscalDayDao> closedFiscalDayDaoProvider,
      Provider<FiscalDayCounterDao> fiscalDayCounterDaoProvider,
      Provider<OrganizationalPasswordProvider> passwordProvider,
      Provider<TransactionSuspendDao> transactionDaoProvider) {
    return new FdmsModule_ProvideFiscalDayOperationsFactory(module, contextProvider, dataStoreManagerProvider, certificateStoreProvider, deviceStateDaoProvider, offlineReceiptDaoProvider, closedFiscalDayDaoProvider, fiscalDayCounterDaoProvider, passwordProvider, transactionDaoProvider);
  }

  /**
   * The parameter order differs from the lifecycle manager's provide method: here the context
   * comes first. The call is wrapped in checkNotNullFromProvides, which throws
   * NullPointerException if the module returns null.
   */
  public static FiscalDayOperations provideFiscalDayOperations(FdmsModule instance, Context context,
      DataStoreManager dataStoreManager, CertificateStore certificateStore,
      DeviceStateDao deviceStateDao, OfflineReceiptDao offlineReceiptDao,
      ClosedFiscalDayDao closedFiscalDayDao, FiscalDayCounterDao fiscalDayCounterDao,
      OrganizationalPasswordProvider passwordProvider, TransactionSuspendDao transactionDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideFiscalDayOperations(context, dataStoreManager, certificateStore, deviceStateDao, offlineReceiptDao, closedFiscalDayDao, fiscalDayCounterDao, passwordProvider, transactionDao));
  }
}
