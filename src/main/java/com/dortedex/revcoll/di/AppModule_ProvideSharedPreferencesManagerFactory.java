/*
 * Supplies a SharedPreferencesManager from a Context, which is resolved through its provider on
 * each get() and handed to AppModule.provideSharedPreferencesManager.
 */
package com.dortedex.revcoll.di;

import android.content.Context;

import com.dortedex.revcoll.infrastructure.SharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideSharedPreferencesManagerFactory implements Factory<SharedPreferencesManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideSharedPreferencesManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferencesManager get() {
    // This class holds neither the context nor the resulting manager, so repeated calls go back to
    // the provider and the module each time.
    return provideSharedPreferencesManager(module, contextProvider.get());
  }

  public static AppModule_ProvideSharedPreferencesManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideSharedPreferencesManagerFactory(module, contextProvider);
  }

  public static SharedPreferencesManager provideSharedPreferencesManager(AppModule instance,
      Context context) {
    // A null return is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferencesManager(context));
  }
}
