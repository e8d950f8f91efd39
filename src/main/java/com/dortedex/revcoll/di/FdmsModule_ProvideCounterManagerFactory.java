/*
 * Resolves the FdmsSdkProvider on each get call and asks the held FdmsModule for the counter
 * manager through provideCounterManager. Unlike the other module factories shown, no null check
 * wraps the result.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.infrastructure.fdms.FdmsSdkProvider;
import com.dortedex.revcoll.infrastructure.fdms.persistence.CounterManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Supplies the SDK's counter manager. It is null while the SDK cannot be built, so the result
 * is passed on unchecked.
 */
public final class FdmsModule_ProvideCounterManagerFactory implements Factory<CounterManager> {
  private final FdmsModule module;

  /**
   * Holds the Provider of FdmsSdkProvider; it is resolved per get call, not at construction.
   */
  private final Provider<FdmsSdkProvider> providerProvider;

  public FdmsModule_ProvideCounterManagerFactory(FdmsModule module,
      Provider<FdmsSdkProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public CounterManager get() {
    return provideCounterManager(module, providerProvider.get());
  }

  public static FdmsModule_ProvideCounterManagerFactory create(FdmsModule module,
      Provider<FdmsSdkProvider> providerProvider) {
    return new FdmsModule_ProvideCounterManagerFactory(module, providerProvider);
  }

  public static CounterManager provideCounterManager(FdmsModule instance,
      FdmsSdkProvider provider) {
    // Downstream factories, such as the certificate import service one, receive exactly what this
    // returns, including null, and must tolerate it.
    return instance.provideCounterManager(provider);
  }
}
