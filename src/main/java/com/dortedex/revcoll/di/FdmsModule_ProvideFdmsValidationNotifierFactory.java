/*
 * Builds FdmsValidationNotifier for Dagger. Each get call resolves the Context provider and passes
 * the Context, with the held FdmsModule, to provideFdmsValidationNotifier, which delegates to the
 * module and null-checks the returned notifier.
 */
package com.dortedex.revcoll.di;

import android.content.Context;
import com.dortedex.revcoll.infrastructure.fdms.outbox.FdmsValidationNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the validation notifier built from the application context.
 */
public final class FdmsModule_ProvideFdmsValidationNotifierFactory implements Factory<FdmsValidationNotifier> {
  private final FdmsModule module;

  private final Provider<Context> contextProvider;

  public FdmsModule_ProvideFdmsValidationNotifierFactory(FdmsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FdmsValidationNotifier get() {
    // A fresh notifier is requested on each call unless this binding is scoped elsewhere.
    return provideFdmsValidationNotifier(module, contextProvider.get());
  }

  public static FdmsModule_ProvideFdmsValidationNotifierFactory create(FdmsModule module,
      Provider<Context> contextProvider) {
    return new FdmsModule_ProvideFdmsValidationNotifierFactory(module, contextProvider);
  }

  public static FdmsValidationNotifier provideFdmsValidationNotifier(FdmsModule instance,
      Context context) {
    // A null notifier from the module raises an exception at injection rather than at first
    // notification.
    return Preconditions.checkNotNullFromProvides(instance.provideFdmsValidationNotifier(context));
  }
}
