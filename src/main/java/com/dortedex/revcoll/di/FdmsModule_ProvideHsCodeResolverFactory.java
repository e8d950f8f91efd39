/*
 * Produces an HsCodeResolver whose only input is the DataStoreManager. The manager is resolved on
 * each get() and passed to FdmsModule.provideHsCodeResolver, and a null result from the module
 * raises NullPointerException.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.fdms.matching.HsCodeResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FdmsModule_ProvideHsCodeResolverFactory implements Factory<HsCodeResolver> {
  private final FdmsModule module;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public FdmsModule_ProvideHsCodeResolverFactory(FdmsModule module,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.module = module;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public HsCodeResolver get() {
    // Resolving the data store manager here, not in the constructor, puts off its creation until a
    // resolver is actually requested.
    return provideHsCodeResolver(module, dataStoreManagerProvider.get());
  }

  public static FdmsModule_ProvideHsCodeResolverFactory create(FdmsModule module,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new FdmsModule_ProvideHsCodeResolverFactory(module, dataStoreManagerProvider);
  }

  /**
   * Lets callers that already have a DataStoreManager get a resolver through the same null check,
   * with no provider involved.
   */
  public static HsCodeResolver provideHsCodeResolver(FdmsModule instance,
      DataStoreManager dataStoreManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideHsCodeResolver(dataStoreManager));
  }
}
