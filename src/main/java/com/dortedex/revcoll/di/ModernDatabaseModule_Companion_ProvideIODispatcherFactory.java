/*
 * Exposes the module companion's CoroutineDispatcher to Dagger through a factory with no
 * dependencies, so every create() call returns one shared instance.
 */
package com.dortedex.revcoll.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ModernDatabaseModule_Companion_ProvideIODispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIODispatcher();
  }

  public static ModernDatabaseModule_Companion_ProvideIODispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIODispatcher() {
    return Preconditions.checkNotNullFromProvides(ModernDatabaseModule.Companion.provideIODispatcher());
  }

  /**
   * The JVM initializes this holder class only on first access to INSTANCE, so the single factory
   * is built lazily, exactly once, without explicit locking.
   */
  private static final class InstanceHolder {
    static final ModernDatabaseModule_Companion_ProvideIODispatcherFactory INSTANCE = new ModernDatabaseModule_Companion_ProvideIODispatcherFactory();
  }
}
