/*
 * Builds FiscalizationProviderResolver objects from a GetFdmsReadinessUseCase. get() fetches that
 * use case from the stored Provider and passes it to newInstance(), while create() is a static
 * form of the constructor.
 */
package com.dortedex.revcoll.domain.usecases;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FiscalizationProviderResolver_Factory implements Factory<FiscalizationProviderResolver> {
  private final Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider;

  public FiscalizationProviderResolver_Factory(
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    this.getFdmsReadinessUseCaseProvider = getFdmsReadinessUseCaseProvider;
  }

  @Override
  public FiscalizationProviderResolver get() {
    return newInstance(getFdmsReadinessUseCaseProvider.get());
  }

  public static FiscalizationProviderResolver_Factory create(
      Provider<GetFdmsReadinessUseCase> getFdmsReadinessUseCaseProvider) {
    return new FiscalizationProviderResolver_Factory(getFdmsReadinessUseCaseProvider);
  }

  /**
   * Takes the use case directly and bypasses any Provider, so a caller that already holds one can
   * build a resolver without a factory.
   */
  public static FiscalizationProviderResolver newInstance(
      GetFdmsReadinessUseCase getFdmsReadinessUseCase) {
    return new FiscalizationProviderResolver(getFdmsReadinessUseCase);
  }
}
