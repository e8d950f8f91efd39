/*
 * Supplies the CoroutineDispatcher returned by DispatcherModule.provideMainDispatcher, calling it
 * again on each get() and throwing a NullPointerException if it returns null.
 */
package com.dortedex.revcoll.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatcherModule_ProvideMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final DispatcherModule module;

  public DispatcherModule_ProvideMainDispatcherFactory(DispatcherModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    // Only forwards the call; the module method decides which dispatcher is returned and whether
    // it is the same object each time.
    return provideMainDispatcher(module);
  }

  public static DispatcherModule_ProvideMainDispatcherFactory create(DispatcherModule module) {
    return new DispatcherModule_ProvideMainDispatcherFactory(module);
  }

  public static CoroutineDispatcher provideMainDispatcher(DispatcherModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMainDispatcher());
  }
}
