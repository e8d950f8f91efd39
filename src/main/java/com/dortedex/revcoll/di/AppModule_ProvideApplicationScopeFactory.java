/*
 * Hands Dagger the CoroutineScope produced by the AppModule instance held in the module field.
 */
package com.dortedex.revcoll.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies the @ApplicationScope CoroutineScope; AppModule builds it without other dependencies.
 */
public final class AppModule_ProvideApplicationScopeFactory implements Factory<CoroutineScope> {
  private final AppModule module;

  public AppModule_ProvideApplicationScopeFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    // Delegates to the static method so the null check applies on both the instance and static
    // paths.
    return provideApplicationScope(module);
  }

  public static AppModule_ProvideApplicationScopeFactory create(AppModule module) {
    return new AppModule_ProvideApplicationScopeFactory(module);
  }

  public static CoroutineScope provideApplicationScope(AppModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so a missing scope fails at
    // injection time rather than at first launch.
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationScope());
  }
}
