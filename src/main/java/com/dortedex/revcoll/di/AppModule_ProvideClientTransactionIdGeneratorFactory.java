/*
 * Supplies a ClientTransactionIdGenerator by calling AppModule's
 * provideClientTransactionIdGenerator with a Context taken from a provider. The module instance is
 * held directly, while the Context is resolved again on every get().
 */
package com.dortedex.revcoll.di;

import android.content.Context;

import com.dortedex.revcoll.utils.ClientTransactionIdGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideClientTransactionIdGeneratorFactory implements Factory<ClientTransactionIdGenerator> {
  /**
   * The module is held as a plain reference, not a provider, because its method is called on this
   * exact instance.
   */
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideClientTransactionIdGeneratorFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ClientTransactionIdGenerator get() {
    return provideClientTransactionIdGenerator(module, contextProvider.get());
  }

  public static AppModule_ProvideClientTransactionIdGeneratorFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideClientTransactionIdGeneratorFactory(module, contextProvider);
  }

  public static ClientTransactionIdGenerator provideClientTransactionIdGenerator(AppModule instance,
      Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so get() never hands out
    // a null generator.
    return Preconditions.checkNotNullFromProvides(instance.provideClientTransactionIdGenerator(context));
  }
}
