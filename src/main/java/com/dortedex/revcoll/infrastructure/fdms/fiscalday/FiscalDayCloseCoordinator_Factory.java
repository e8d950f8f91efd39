/*
 * Builds FiscalDayCloseCoordinator objects for dependency injection from one FdmsOutboxProcessor
 * provider. create wraps the provider, get resolves it and constructs on each call, and
 * newInstance constructs from a processor the caller already holds.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday;

import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsOutboxProcessor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FiscalDayCloseCoordinator_Factory implements Factory<FiscalDayCloseCoordinator> {
  private final Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider;

  public FiscalDayCloseCoordinator_Factory(
      Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider) {
    this.fdmsOutboxProcessorProvider = fdmsOutboxProcessorProvider;
  }

  @Override
  public FiscalDayCloseCoordinator get() {
    // The provider is asked again on every call, so whether coordinators share one processor
    // depends on that provider's scope.
    return newInstance(fdmsOutboxProcessorProvider.get());
  }

  public static FiscalDayCloseCoordinator_Factory create(
      Provider<FdmsOutboxProcessor> fdmsOutboxProcessorProvider) {
    return new FiscalDayCloseCoordinator_Factory(fdmsOutboxProcessorProvider);
  }

  public static FiscalDayCloseCoordinator newInstance(FdmsOutboxProcessor fdmsOutboxProcessor) {
    return new FiscalDayCloseCoordinator(fdmsOutboxProcessor);
  }
}
