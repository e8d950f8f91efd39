/*
 * Returns WorkManager by resolving the Application on each get() and delegating to the module's
 * provideWorkManager. The static helper can also be called directly by code that already holds an
 * Application.
 */
package com.dortedex.revcoll.di;

import android.app.Application;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the process-wide WorkManager through WorkerModule.
 */
public final class WorkerModule_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final WorkerModule module;

  private final Provider<Application> applicationProvider;

  public WorkerModule_ProvideWorkManagerFactory(WorkerModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WorkManager get() {
    return provideWorkManager(module, applicationProvider.get());
  }

  public static WorkerModule_ProvideWorkManagerFactory create(WorkerModule module,
      Provider<Application> applicationProvider) {
    return new WorkerModule_ProvideWorkManagerFactory(module, applicationProvider);
  }

  public static WorkManager provideWorkManager(WorkerModule instance, Application application) {
    // A null from the module fails here with a NullPointerException instead of reaching a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideWorkManager(application));
  }
}
