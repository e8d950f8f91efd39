/*
 * Builds ReceiptDocumentGeneratorServiceImpl from three providers: a data store manager, a device
 * state DAO and a receipt QR code generator. The constructor and create() only store the
 * providers, and nothing is resolved until get(). get() pulls one value from each provider and
 * hands them to newInstance() in constructor order. newInstance() also lets callers that already
 * hold the three objects build the service directly.
 */
package com.dortedex.revcoll.infrastructure.printing.generators;

import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao;
import com.dortedex.revcoll.infrastructure.fdms.qr.ReceiptQrCodeGenerator;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReceiptDocumentGeneratorServiceImpl_Factory implements Factory<ReceiptDocumentGeneratorServiceImpl> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  private final Provider<DeviceStateDao> deviceStateDaoProvider;

  private final Provider<ReceiptQrCodeGenerator> qrCodeGeneratorProvider;

  public ReceiptDocumentGeneratorServiceImpl_Factory(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ReceiptQrCodeGenerator> qrCodeGeneratorProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
    this.deviceStateDaoProvider = deviceStateDaoProvider;
    this.qrCodeGeneratorProvider = qrCodeGeneratorProvider;
  }

  @Override
  public ReceiptDocumentGeneratorServiceImpl get() {
    // Each call resolves all three providers in the order data store, DAO, QR generator, so a
    // failure in any provider shows up here rather than when the factory is created.
    return newInstance(dataStoreManagerProvider.get(), deviceStateDaoProvider.get(), qrCodeGeneratorProvider.get());
  }

  public static ReceiptDocumentGeneratorServiceImpl_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider,
      Provider<DeviceStateDao> deviceStateDaoProvider,
      Provider<ReceiptQrCodeGenerator> qrCodeGeneratorProvider) {
    return new ReceiptDocumentGeneratorServiceImpl_Factory(dataStoreManagerProvider, deviceStateDaoProvider, qrCodeGeneratorProvider);
  }

  public static ReceiptDocumentGeneratorServiceImpl newInstance(
      DataStoreManager dataStoreManager, DeviceStateDao deviceStateDao,
      ReceiptQrCodeGenerator qrCodeGenerator) {
    return new ReceiptDocumentGeneratorServiceImpl(dataStoreManager, deviceStateDao, qrCodeGenerator);
  }
}
