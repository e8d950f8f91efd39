/*
 * Wires the certificate import service for Dagger. Each get call resolves the certificate store,
 * counter manager and DeviceStateDao providers and passes them, with the held FdmsModule, to
 * provideCertificateImportService, which calls the module's own provider method. Only the returned
 * service is null-checked; the inputs are forwarded as received. The counter manager comes from a
 * factory that applies no null check, so this service can be built while that input is null.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateImportService;
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore;
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the certificate import service from the shared certificate store, the counter manager
 * (which may be null) and the DeviceStateDao.
 */
public final class FdmsModule_ProvideCertificateImportServiceFactory implements Factory<CertificateImportService> {
  private final FdmsModule module;

  private final Provider<CertificateStore> certificateStoreProvider;

  /**
   * Resolved from a binding that skips the null check, so get may receive null from it.
   */
  private final Provider<CounterManager> counterManagerProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  public FdmsModule_ProvideCertificateImportServiceFactory(FdmsModule module,
      Provider<CertificateStore> certificateStoreProvider,
      Provider<CounterManager> counterManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider) {
    this.module = module;
    this.certificateStoreProvider = certificateStoreProvider;
    this.counterManagerProvider = counterManagerProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
  }

  @Override
  public CertificateImportService get() {
    // Arguments are fetched in the module method's parameter order: store, counter manager, then
    // DAO. The certificate store is resolved separately here and in any other factory that uses
    // it, so sharing one store instance depends on its provider's scoping.
    return provideCertificateImportService(module, certificateStoreProvider.get(), counterManagerProvider.get(), deviceStateDaoProvider.get());
  }

  public static FdmsModule_ProvideCertificateImportServiceFactory create(FdmsModule module,
      Provider<CertificateStore> certificateStoreProvider,
      Provider<CounterManager> counterManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider) {
    return new FdmsModule_ProvideCertificateImportServiceFactory(module, certificateStoreProvider, counterManagerProvider, deviceStateDaoProvider);
  }

  public static CertificateImportService provideCertificateImportService(FdmsModule instance,
      CertificateStore certificateStore, CounterManager counterManager, DeviceStateDao deviceStateDao) {
    // checkNotNullFromProvides rejects a null service with an exception, but a null counter
    // manager passes through to the module untouched.
    return Preconditions.checkNotNullFromProvides(instance.provideCertificateImportService(certificateStore, counterManager, deviceStateDao));
  }
}
