/*
 * Creates the sync constraint manager on demand. get() resolves the Application and passes it to
 * the module's provideSyncConstraintManager through the static helper, which refuses a null
 * result.
 */
package com.dortedex.revcoll.di;

import android.app.Application;

import com.dortedex.revcoll.infrastructure.sync.SyncConstraintManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies SyncConstraintManager, built by WorkerModule from the Application.
 */
public final class WorkerModule_ProvideSyncConstraintManagerFactory implements Factory<SyncConstraintManager> {
  private final WorkerModule module;

  /**
   * Resolved inside get(), so the Application need not be available when the factory itself is
   * created.
   */
  private final Provider<Application> applicationProvider;

  public WorkerModule_ProvideSyncConstraintManagerFactory(WorkerModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SyncConstraintManager get() {
    return provideSyncConstraintManager(module, applicationProvider.get());
  }

  public static WorkerModule_ProvideSyncConstraintManagerFactory create(WorkerModule module,
      Provider<Application> applicationProvider) {
    return new WorkerModule_ProvideSyncConstraintManagerFactory(module, applicationProvider);
  }

  public static SyncConstraintManager provideSyncConstraintManager(WorkerModule instance,
      Application application) {
    // Throws a NullPointerException if the module returns null, so callers never see a null
    // manager.
    return Preconditions.checkNotNullFromProvides(instance.provideSyncConstraintManager(application));
  }
}
