/*
 * Supplies a SetupStateManager built on top of a DataStoreManager. get() resolves the data store
 * manager provider and passes the result to AppModule.provideSetupStateManager. The static provide
 * method is the one place the null check runs, and it is used both by get() and by direct callers.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.infrastructure.DataStoreManager;
import com.dortedex.revcoll.infrastructure.SetupStateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideSetupStateManagerFactory implements Factory<SetupStateManager> {
  private final AppModule module;

  private final Provider<DataStoreManager> dataStoreManagerProvider;

  public AppModule_ProvideSetupStateManagerFactory(AppModule module,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    this.module = module;
    this.dataStoreManagerProvider = dataStoreManagerProvider;
  }

  @Override
  public SetupStateManager get() {
    return provideSetupStateManager(module, dataStoreManagerProvider.get());
  }

  public static AppModule_ProvideSetupStateManagerFactory create(AppModule module,
      Provider<DataStoreManager> dataStoreManagerProvider) {
    return new AppModule_ProvideSetupStateManagerFactory(module, dataStoreManagerProvider);
  }

  public static SetupStateManager provideSetupStateManager(AppModule instance,
      DataStoreManager dataStoreManager) {
    // Throws a NullPointerException when the module method returns null, so the null does not
    // spread into the graph.
    return Preconditions.checkNotNullFromProvides(instance.provideSetupStateManager(dataStoreManager));
  }
}
