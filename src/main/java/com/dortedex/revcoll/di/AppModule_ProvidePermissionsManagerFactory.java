/*
 * Supplies a PermissionsManager by resolving the Context provider and passing its result to
 * AppModule.providePermissionsManager each time get() runs.
 */
package com.dortedex.revcoll.di;

import android.content.Context;

import com.dortedex.revcoll.infrastructure.PermissionsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvidePermissionsManagerFactory implements Factory<PermissionsManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidePermissionsManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionsManager get() {
    // The context is fetched at call time rather than at construction, so creating this factory
    // does not need a context to exist yet.
    return providePermissionsManager(module, contextProvider.get());
  }

  public static AppModule_ProvidePermissionsManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePermissionsManagerFactory(module, contextProvider);
  }

  public static PermissionsManager providePermissionsManager(AppModule instance, Context context) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePermissionsManager(context));
  }
}
