/*
 * Supplies a ReceiptDocumentGeneratorService built from three inputs: a DataStoreManager, a
 * DeviceStateDao and a ReceiptQrCodeGenerator, each pulled from its provider when get() runs. The
 * static provide method forwards them unchanged to AppModule and turns a null result into a
 * NullPointerException. The factory stores only the module and the providers, so it does not
 * manage how long the service lives.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator;
import com.dortedex.revcoll.infrastructure.printing.generators.ReceiptDocumentGeneratorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideReceiptDocumentGeneratorServiceFactory implements Factory<ReceiptDocumentGeneratorService> {
  private final AppModule module;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<ReceiptQrCodeGenerator> qrCodeGeneratorProvider;

  public AppModule_ProvideReceiptDocumentGeneratorServiceFactory(AppModule module,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ReceiptQrCodeGenerator> qrCodeGeneratorProvider) {
    this.module = module;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.qrCodeGeneratorProvider = qrCodeGeneratorProvider;
  }

  @Override
  public ReceiptDocumentGeneratorService get() {
    // The providers are asked in argument order: data store manager, device state DAO, then QR
    // code generator. If one throws, the later ones are not asked and no service is built.
    return provideReceiptDocumentGeneratorService(module, dataStoreManagerProvider.get(), deviceStateDaoProvider.get(), qrCodeGeneratorProvider.get());
  }

  public static AppModule_ProvideReceiptDocumentGeneratorServiceFactory create(AppModule module,
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ReceiptQrCodeGenerator> qrCodeGeneratorProvider) {
    // Only stores the providers; none of them is resolved until get().
    return new AppModule_ProvideReceiptDocumentGeneratorServiceFactory(module, dataStoreManagerProvider, deviceStateDaoProvider, qrCodeGeneratorProvider);
  }

  public static ReceiptDocumentGeneratorService provideReceiptDocumentGeneratorService(
      AppModule instance, DataStoreManager dataStoreManager, DeviceStateDao deviceStateDao,
      ReceiptQrCodeGenerator qrCodeGenerator) {
    return Preconditions.checkNotNullFromProvides(instance.provideReceiptDocumentGeneratorService(dataStoreManager, deviceStateDao, qrCodeGenerator));
  }
}
