/*
 * Supplies the ApiLoggingInterceptor by calling NetworkModule with no other inputs, and every
 * get() goes through the static provideApiLoggingInterceptor.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.interceptors.ApiLoggingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideApiLoggingInterceptorFactory implements Factory<ApiLoggingInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideApiLoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ApiLoggingInterceptor get() {
    return provideApiLoggingInterceptor(module);
  }

  public static NetworkModule_ProvideApiLoggingInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideApiLoggingInterceptorFactory(module);
  }

  public static ApiLoggingInterceptor provideApiLoggingInterceptor(NetworkModule instance) {
    // The module's result passes through checkNotNullFromProvides, which throws a
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(instance.provideApiLoggingInterceptor());
  }
}
