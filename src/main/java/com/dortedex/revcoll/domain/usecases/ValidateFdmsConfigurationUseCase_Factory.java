/*
 * Constructs ValidateFdmsConfigurationUseCase from five collaborators: the data store manager,
 * device operations, the certificate store, the certificate import service and the organizational
 * password provider. get() resolves the five providers left to right and passes them to
 * newInstance, which calls the use case constructor with them in the same order. create only wraps
 * the providers and resolves none of them.
 */
package com.dortedex.revcoll.domain.usecases;

import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateImportService;
import com.dortedex.revcoll.infrastructure.fdms.crypto.CertificateStore;
import com.dortedex.revcoll.infrastructure.fdms.crypto.OrganizationalPasswordProvider;
import com.dortedex.revcoll.infrastructure.fdms.operations.DeviceOperations;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ValidateFdmsConfigurationUseCase_Factory implements Factory<ValidateFdmsConfigurationUseCase> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<DeviceOperations> deviceOperationsProvider;

  private final Provider<CertificateStore> certificateStoreProvider;

  private final Provider<CertificateImportService> certificateImportServiceProvider;

  private final Provider<OrganizationalPasswordProvider> passwordProviderProvider;

  /**
   * Stores the providers and nothing more. A certificate store or import service that fails to
   * build is only noticed when get() calls its provider.
   */
  public ValidateFdmsConfigurationUseCase_Factory(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceOperations> deviceOperationsProvider,
      Provider<CertificateStore> certificateStoreProvider,
      Provider<CertificateImportService> certificateImportServiceProvider,
      Provider<OrganizationalPasswordProvider> passwordProviderProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.deviceOperationsProvider = deviceOperationsProvider;
    this.certificateStoreProvider = certificateStoreProvider;
    this.certificateImportServiceProvider = certificateImportServiceProvider;
    this.passwordProviderProvider = passwordProviderProvider;
  }

  @Override
  public ValidateFdmsConfigurationUseCase get() {
    // Builds a new use case on each call. If any provider throws, the providers later in the
    // argument list are not called.
    return newInstance(dataStoreManagerProvider.get(), deviceOperationsProvider.get(), certificateStoreProvider.get(), certificateImportServiceProvider.get(), passwordProviderProvider.get());
  }

  public static ValidateFdmsConfigurationUseCase_Factory create(Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceOperations> deviceOperationsProvider,
      Provider<CertificateStore> certificateStoreProvider,
      Provider<CertificateImportService> certificateImportServiceProvider,
      Provider<OrganizationalPasswordProvider> passwordProviderProvider) {
    return new ValidateFdmsConfigurationUseCase_Factory(dataStoreManagerProvider, deviceOperationsProvider, certificateStoreProvider, certificateImportServiceProvider, passwordProviderProvider);
  }

  /**
   * Lets code that already holds the five collaborators build the use case without providers. The
   * argument order must match the constructor's.
   */
  public static ValidateFdmsConfigurationUseCase newInstance(DataStoreManager dataStoreManager,
      DeviceOperations deviceOperations,
      CertificateStore certificateStore,
      CertificateImportService certificateImportService,
      OrganizationalPasswordProvider passwordProvider) {
    return new ValidateFdmsConfigurationUseCase(dataStoreManager, deviceOperations, certificateStore, certificateImportService, passwordProvider);
  }
}
