/*
 * Builds DeviceOperations for Dagger from eight dependencies: the Context, DataStoreManager,
 * certificate store, DeviceStateDao, ApplicableTaxDao, the organizational password provider, the
 * certificate import service and FiscalDayHistoryDao. The constructor and create only store the
 * providers. Each get call resolves all eight and forwards them, with the held FdmsModule, to
 * provideDeviceOperations, whose module method does the real construction and whose result is
 * null-checked. The certificate import service is itself built from a certificate store, so this
 * graph reaches the store both directly and through that service.
 */
package com.dortedex.revcoll.di;

import android.content.Context;
import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateImportService;
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore;
import com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider;
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations;
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.persistence.FiscalDayHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the lazily configured DeviceOperations from the stores, DAOs and password provider.
 */
public final class FdmsModule_ProvideDeviceOperationsFactory implements Factory<DeviceOperations> {
  private final FdmsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<CertificateStore> certificateStoreProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<ApplicableTaxDao> applicableTaxDaoProvider;

  /**
   * Supplies the OrganizationalPasswordProvider that is passed to the module alongside the
   * certificate store and import service.
   */
  private final Provider<OrganizationalPasswordProvider> passwordProviderProvider;

  /**
   * Resolving this triggers the certificate import service wiring, which in turn resolves a
   * counter manager that may be null.
   */
  private final Provider<CertificateImportService> certificateImportServiceProvider;

  private final Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider;

  /**
   * Stores providers only, so creating this factory does not open the database, read the data
   * store or touch certificates.
   */
  public FdmsModule_ProvideDeviceOperationsFactory(FdmsModule module,
      Provider<Context> contextProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CertificateStore> certificateStoreProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider,
      Provider<OrganizationalPasswordProvider> passwordProviderProvider,
      Provider<CertificateImportService> certificateImportServiceProvider,
      Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.certificateStoreProvider = certificateStoreProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.applicableTaxDaoProvider = applicableTaxDaoProvider;
    this.passwordProviderProvider = passwordProviderProvider;
    this.certificateImportServiceProvider = certificateImportServiceProvider;
    this.fiscalDayHistoryDaoProvider = fiscalDayHistoryDaoProvider;
  }

  @Override
  public DeviceOperations get() {
    // All eight providers are resolved on every call, in the module method's parameter order. The
    // certificate store fetched here and the one inside the import service are the same object
    // only if the store's binding is scoped. A failure in any provider, such as database creation
    // behind a DAO, surfaces from this call.
    return provideDeviceOperations(module, contextProvider.get(), dataStoreManagerProvider.get(), certificateStoreProvider.get(), deviceStateDaoProvider.get(), applicableTaxDaoProvider.get(), passwordProviderProvider.get(), certificateImportServiceProvider.get(), fiscalDayHistoryDaoProvider.get());
  }

  public static FdmsModule_ProvideDeviceOperationsFactory create(FdmsModule module,
      Provider<Context> contextProvider,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<CertificateStore> certificateStoreProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ApplicableTaxDao> applicableTaxDaoProvider,
      Provider<OrganizationalPasswordProvider> passwordProviderProvider,
      Provider<CertificateImportService> certificateImportServiceProvider,
      Provider<FiscalDayHistoryDao> fiscalDayHistoryDaoProvider) {
    // Argument order must match the constructor's; most parameters differ in type, so a mix-up
    // fails to compile.
    return new FdmsModule_ProvideDeviceOperationsFactory(module, contextProvider, dataStoreManagerProvider, certificateStoreProvider, deviceStateDaoProvider, applicableTaxDaoProvider, passwordProviderProvider, certificateImportServiceProvider, fiscalDayHistoryDaoProvider);
  }

  public static DeviceOperations provideDeviceOperations(FdmsModule instance,
      Context context, DataStoreManager dataStoreManager, CertificateStore certificateStore, DeviceStateDao deviceStateDao, ApplicableTaxDao applicableTaxDao, OrganizationalPasswordProvider passwordProvider, CertificateImportService certificateImportService, FiscalDayHistoryDao fiscalDayHistoryDao) {
    // Only the returned DeviceOperations is null-checked; none of the eight inputs is checked
    // here.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceOperations(context, dataStoreManager, certificateStore, deviceStateDao, applicableTaxDao, passwordProvider, certificateImportService, fiscalDayHistoryDao));
  }
}
