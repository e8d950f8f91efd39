/*
 * Creates ShiftReportGeneratorServiceImpl objects whose only dependency is a DataStoreManager
 * provider. The provider is stored at construction and read on each get(), which forwards the
 * value to newInstance().
 */
package com.dortedex.revcoll.infrastructure.printing.generators;

import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ShiftReportGeneratorServiceImpl_Factory implements Factory<ShiftReportGeneratorServiceImpl> {
  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public ShiftReportGeneratorServiceImpl_Factory(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public ShiftReportGeneratorServiceImpl get() {
    return newInstance(dataStoreManagerProvider.get());
  }

  public static ShiftReportGeneratorServiceImpl_Factory create(
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new ShiftReportGeneratorServiceImpl_Factory(dataStoreManagerProvider);
  }

  /**
   * Skips the provider for callers that already hold a DataStoreManager; the argument goes
   * straight to the constructor.
   */
  public static ShiftReportGeneratorServiceImpl newInstance(DataStoreManager dataStoreManager) {
    return new ShiftReportGeneratorServiceImpl(dataStoreManager);
  }
}
