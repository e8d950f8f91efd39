/*
 * Builds UploadCompanyLogoUseCase straight through its constructor. get() resolves the Context and
 * DataStoreManager providers, in that order, and passes them to newInstance.
 */
package com.dortedex.revcoll.domain.usecases;

import android.content.Context;
import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UploadCompanyLogoUseCase_Factory implements Factory<UploadCompanyLogoUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public UploadCompanyLogoUseCase_Factory(Provider<Context> contextProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public UploadCompanyLogoUseCase get() {
    // Each call constructs a new use case with freshly resolved dependencies; this factory caches
    // nothing.
    return newInstance(contextProvider.get(), dataStoreManagerProvider.get());
  }

  public static UploadCompanyLogoUseCase_Factory create(Provider<Context> contextProvider,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new UploadCompanyLogoUseCase_Factory(contextProvider, dataStoreManagerProvider);
  }

  /**
   * No module is involved here. The result of new is never null, so unlike the module-backed
   * factories there is no null check.
   */
  public static UploadCompanyLogoUseCase newInstance(Context context,
      DataStoreManager dataStoreManager) {
    return new UploadCompanyLogoUseCase(context, dataStoreManager);
  }
}
