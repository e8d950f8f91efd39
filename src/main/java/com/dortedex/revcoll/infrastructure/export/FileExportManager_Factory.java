/*
 * Supplies FileExportManager objects to Dagger, passing an Android Context obtained from a held
 * provider into the manager's constructor.
 */
package com.dortedex.revcoll.infrastructure.export;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FileExportManager_Factory implements Factory<FileExportManager> {
  private final Provider<Context> contextProvider;

  public FileExportManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileExportManager get() {
    // The Context is resolved per call, so the provider chooses which Context the new manager
    // receives.
    return newInstance(contextProvider.get());
  }

  public static FileExportManager_Factory create(Provider<Context> contextProvider) {
    return new FileExportManager_Factory(contextProvider);
  }

  public static FileExportManager newInstance(Context context) {
    return new FileExportManager(context);
  }
}
