/*
 * Supplies a FileExportManager by resolving the Context provider on each get() and passing that
 * context to AppModule.provideFileExportManager, with a null result rejected.
 */
package com.dortedex.revcoll.di;

import android.content.Context;

import com.dortedex.revcoll.infrastructure.export.FileExportManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideFileExportManagerFactory implements Factory<FileExportManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideFileExportManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FileExportManager get() {
    // The context provider is asked again on every call, and this class keeps no reference to the
    // manager it builds.
    return provideFileExportManager(module, contextProvider.get());
  }

  public static AppModule_ProvideFileExportManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideFileExportManagerFactory(module, contextProvider);
  }

  public static FileExportManager provideFileExportManager(AppModule instance, Context context) {
    // A null from the module method becomes a NullPointerException here instead of reaching the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideFileExportManager(context));
  }
}
