/*
 * Supplies FdmsSdkProvider objects to Dagger by gathering eight dependencies. These are an Android
 * Context, the DataStoreManager, the ApplicationDatabase itself, and five persistence DAOs for
 * device state, applicable taxes, fiscal day counters, closed fiscal days and offline receipts.
 * Each is held as a provider and resolved only when get runs, then passed by position to
 * newInstance, which alone calls the FdmsSdkProvider constructor. The parameter list is long, so
 * the order in the fields, both factory entry points, get and newInstance must all stay aligned
 * with that constructor.
 */
package com.dortedex.revcoll.infrastructure.fdms;

import android.content.Context;

import com.dortedex.revcoll.data.database.ApplicationDatabase;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ClosedFiscalDayDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayCounterDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.OfflineReceiptDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FdmsSdkProvider_Factory implements Factory<FdmsSdkProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<ApplicableTaxDao> applicableTaxDaoProvider;

  private final Provider<FiscalDayCounterDao> fiscalDayCounterDaoProvider;

  private final Provider<ClosedFiscalDayDao> closedFiscalDayDaoProvider;

  private final Provider<OfflineReceiptDao> offlineReceiptDaoProvider;

  /**
   * The database is taken alongside the individual DAOs, so the built object receives both the
   * whole database and the separate access objects.
   */
  private final Provider<ApplicationDatabase> databaseProvider;

  public FdmsSdkProvider_Factory(Provider<Context> contextProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider,
      Provider<FiscalDayCounterDao> fiscalDayCounterDaoProvider,
      Provider<ClosedFiscalDayDao> closedFiscalDayDaoProvider,
      Provider<OfflineReceiptDao> offlineReceiptDaoProvider,
      Provider<ApplicationDatabase> databaseProvider) {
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
    // Providers are read left to right in constructor order, context first and database last;
    // every call resolves all eight and builds a new FdmsSdkProvider.
    return newInstance(contextProvider.get(), dataStoreManagerProvider.get(), deviceStateDaoProvider.get(), applicableTaxDaoProvider.get(), fiscalDayCounterDaoProvider.get(), closedFiscalDayDaoProvider.get(), offlineReceiptDaoProvider.get(), databaseProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static FdmsSdkProvider_Factory create(Provider<Context> contextProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider,
      Provider<FiscalDayCounterDao> fiscalDayCounterDaoProvider,
      Provider<ClosedFiscalDayDao> closedFiscalDayDaoProvider,
      Provider<OfflineReceiptDao> offlineReceiptDaoProvider,
      Provider<ApplicationDatabase> databaseProvider) {
    return new FdmsSdkProvider_Factory(contextProvider, dataStoreManagerProvider, deviceStateDaoProvider, applicableTaxDaoProvider, fiscalDayCounterDaoProvider, closedFiscalDayDaoProvider, offlineReceiptDaoProvider, databaseProvider);
  }

  /**
   * Lets callers that already hold all eight dependencies build an FdmsSdkProvider directly,
   * without going through the Provider fields.
   */
  public static FdmsSdkProvider newInstance(Context context, DataStoreManager dataStoreManager,
      DeviceStateDao deviceStateDao, ApplicableTaxDao applicableTaxDao,
      FiscalDayCounterDao fiscalDayCounterDao, ClosedFiscalDayDao closedFiscalDayDao,
      OfflineReceiptDao offlineReceiptDao, ApplicationDatabase database) {
    return new FdmsSdkProvider(context, dataStoreManager, deviceStateDao, applicableTaxDao, fiscalDayCounterDao, closedFiscalDayDao, offlineReceiptDao, database);
  }
}
