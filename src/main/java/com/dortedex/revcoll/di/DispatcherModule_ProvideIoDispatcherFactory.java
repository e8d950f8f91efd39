/*
 * Supplies the CoroutineDispatcher returned by DispatcherModule.provideIoDispatcher. get()
 * delegates to the static method, which rejects a null return with a NullPointerException.
 */
package com.dortedex.revcoll.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Binds the same CoroutineDispatcher type as the main-dispatcher factory, so both bindings can
 * share one graph only if they carry different qualifiers.
 */
public final class DispatcherModule_ProvideIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherModule module;

  public DispatcherModule_ProvideIoDispatcherFactory(DispatcherModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return provideIoDispatcher(module);
  }

  public static DispatcherModule_ProvideIoDispatcherFactory create(DispatcherModule module) {
    return new DispatcherModule_ProvideIoDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideIoDispatcher(DispatcherModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideIoDispatcher());
  }
}
