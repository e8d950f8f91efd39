/*
 * Supplies a DataStoreManager by passing a provided Context to AppModule's
 * provideDataStoreManager. The module reference and the Context provider are fixed at
 * construction.
 */
package com.dortedex.revcoll.di;

import android.content.Context;

import com.dortedex.revcoll.infrastructure.DataStoreManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideDataStoreManagerFactory implements Factory<DataStoreManager> {
  private final AppModule module;

  /**
   * Read once per get(); the Context it yields is handed unchanged to the module method.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideDataStoreManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStoreManager get() {
    // Whether repeated calls return the same manager depends on the module method and on any
    // scoping around this factory, not on this code.
    return provideDataStoreManager(module, contextProvider.get());
  }

  public static AppModule_ProvideDataStoreManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideDataStoreManagerFactory(module, contextProvider);
  }

  public static DataStoreManager provideDataStoreManager(AppModule instance, Context context) {
    // Rejects a null from the module with an exception, so callers can rely on a non-null manager.
    return Preconditions.checkNotNullFromProvides(instance.provideDataStoreManager(context));
  }
}
