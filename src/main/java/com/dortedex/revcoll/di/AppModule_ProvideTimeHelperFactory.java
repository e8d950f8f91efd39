/*
 * Supplies a TimeHelper by calling AppModule.provideTimeHelper, which takes no arguments, each
 * time get() runs.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.utils.helpers.TimeHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideTimeHelperFactory implements Factory<TimeHelper> {
  private final AppModule module;

  public AppModule_ProvideTimeHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TimeHelper get() {
    return provideTimeHelper(module);
  }

  public static AppModule_ProvideTimeHelperFactory create(AppModule module) {
    return new AppModule_ProvideTimeHelperFactory(module);
  }

  public static TimeHelper provideTimeHelper(AppModule instance) {
    // Throws a NullPointerException if the module returns null, so injected TimeHelper references
    // are never null.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeHelper());
  }
}
