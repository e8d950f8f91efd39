/*
 * Builds the FdmsSdkProvider for Dagger from the Context, DataStoreManager, ApplicationDatabase
 * and five FDMS DAOs: device state, applicable tax, fiscal day counter, closed fiscal day and
 * offline receipt. The constructor and create store the eight providers without resolving them.
 * Each get call resolves every provider and passes the values, with the held FdmsModule, to
 * provideFdmsSdkProvider, which delegates to the module and null-checks the result. The counter
 * manager binding is derived from this provider, so anything that depends on the counter manager
 * pulls in this whole dependency set.
 */
package com.dortedex.revcoll.di;

import android.content.Context;
import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the FdmsSdkProvider from the context, the data store, the FDMS DAOs and the database.
 */
public final class FdmsModule_ProvideFdmsSdkProviderFactory implements Factory<FdmsSdkProvider> {
  private final FdmsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<ApplicableTaxDao> applicableTaxDaoProvider;

  private final Provider<FiscalDayCounterDao> fiscalDayCounterDaoProvider;

  private final Provider<ClosedFiscalDayDao> closedFiscalDayDaoProvider;

  private final Provider<OfflineReceiptDao> offlineReceiptDaoProvider;

  /**
   * Passed to the module alongside DAOs that other factories also obtain from ApplicationDatabase,
   * so the module receives the database directly as well as through those DAOs.
   */
  private final Provider<ApplicationDatabase> databaseProvider;

  /**
   * Holding providers rather than values means nothing here opens the database until get is
   * called.
   */
  public FdmsModule_ProvideFdmsSdkProviderFactory(FdmsModule module,
      Provider<Context> contextProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider,
      Provider<FiscalDayCounterDao> fiscalDayCounterDaoProvider,
      Provider<ClosedFiscalDayDao> closedFiscalDayDaoProvider,
      Provider<OfflineReceiptDao> offlineReceiptDaoProvider,
      Provider<ApplicationDatabase> databaseProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.applicableTaxDaoProvider = applicableTaxDaoProvider;
    this.fiscalDayCounterDaoProvider = fiscalDayCounterDaoProvider;
    this.closedFiscalDayDaoProvider = closedFiscalDayDaoProvider;
    this.offlineReceiptDaoProvider = offlineReceiptDaoProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FdmsSdkProvider get() {
    // All eight dependencies are resolved before the module method runs, in its parameter order.
    // This includes the database and every DAO, even if the module would not use them all, and any
    // provider failure surfaces from this call.
    return provideFdmsSdkProvider(module, contextProvider.get(), dataStoreManagerProvider.get(), deviceStateDaoProvider.get(), applicableTaxDaoProvider.get(), fiscalDayCounterDaoProvider.get(), closedFiscalDayDaoProvider.get(), offlineReceiptDaoProvider.get(), databaseProvider.get());
  }

  public static FdmsModule_ProvideFdmsSdkProviderFactory create(FdmsModule module,
      Provider<Context> contextProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider,
      Provider<FiscalDayCounterDao> fiscalDayCounterDaoProvider,
      Provider<ClosedFiscalDayDao> closedFiscalDayDaoProvider,
      Provider<OfflineReceiptDao> offlineReceiptDaoProvider,
      Provider<ApplicationDatabase> databaseProvider) {
    // Parameters follow the constructor's order; their distinct types make a misordered call fail
    // to compile.
    return new FdmsModule_ProvideFdmsSdkProviderFactory(module, contextProvider, dataStoreManagerProvider, deviceStateDaoProvider, applicableTaxDaoProvider, fiscalDayCounterDaoProvider, closedFiscalDayDaoProvider, offlineReceiptDaoProvider, databaseProvider);
  }

  public static FdmsSdkProvider provideFdmsSdkProvider(FdmsModule instance,
      Context context, DataStoreManager dataStoreManager, DeviceStateDao deviceStateDao, ApplicableTaxDao applicableTaxDao, FiscalDayCounterDao fiscalDayCounterDao, ClosedFiscalDayDao closedFiscalDayDao, OfflineReceiptDao offlineReceiptDao, ApplicationDatabase database) {
    // Only the returned provider is null-checked; a null from any input provider would be
    // forwarded unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideFdmsSdkProvider(context, dataStoreManager, deviceStateDao, applicableTaxDao, fiscalDayCounterDao, closedFiscalDayDao, offlineReceiptDao, database));
  }
}
