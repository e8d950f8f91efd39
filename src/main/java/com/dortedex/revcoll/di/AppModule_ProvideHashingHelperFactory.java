/*
 * Supplies a HashingHelper by calling AppModule.provideHashingHelper, which takes no other inputs,
 * each time get() runs. It fails with a NullPointerException if that method returns null.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.utils.helpers.HashingHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideHashingHelperFactory implements Factory<HashingHelper> {
  private final AppModule module;

  public AppModule_ProvideHashingHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HashingHelper get() {
    // Nothing is cached, so each call produces whatever the module returns for that call.
    return provideHashingHelper(module);
  }

  public static AppModule_ProvideHashingHelperFactory create(AppModule module) {
    return new AppModule_ProvideHashingHelperFactory(module);
  }

  public static HashingHelper provideHashingHelper(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHashingHelper());
  }
}
