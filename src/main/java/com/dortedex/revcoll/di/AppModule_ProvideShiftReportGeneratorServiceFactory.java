/*
 * Supplies a ShiftReportGeneratorService whose only input is a DataStoreManager. get() fetches
 * that manager from its provider and passes it to AppModule.provideShiftReportGeneratorService,
 * rejecting a null result.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.printing.generators.ShiftReportGeneratorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideShiftReportGeneratorServiceFactory implements Factory<ShiftReportGeneratorService> {
  private final AppModule module;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public AppModule_ProvideShiftReportGeneratorServiceFactory(AppModule module,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.module = module;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public ShiftReportGeneratorService get() {
    // The data store manager is fetched at call time, so building this factory does not force the
    // manager to be created.
    return provideShiftReportGeneratorService(module, dataStoreManagerProvider.get());
  }

  public static AppModule_ProvideShiftReportGeneratorServiceFactory create(AppModule module,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    // create() and the public constructor are interchangeable; both just keep the module and the
    // provider.
    return new AppModule_ProvideShiftReportGeneratorServiceFactory(module, dataStoreManagerProvider);
  }

  public static ShiftReportGeneratorService provideShiftReportGeneratorService(AppModule instance,
      DataStoreManager dataStoreManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideShiftReportGeneratorService(dataStoreManager));
  }
}
