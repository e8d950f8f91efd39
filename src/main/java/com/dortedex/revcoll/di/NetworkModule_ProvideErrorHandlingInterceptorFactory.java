/*
 * Supplies the ErrorHandlingInterceptor by asking NetworkModule for it with no further inputs, and
 * every get() goes through the static provideErrorHandlingInterceptor.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.interceptors.ErrorHandlingInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideErrorHandlingInterceptorFactory implements Factory<ErrorHandlingInterceptor> {
  private final NetworkModule module;

  public NetworkModule_ProvideErrorHandlingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public ErrorHandlingInterceptor get() {
    return provideErrorHandlingInterceptor(module);
  }

  public static NetworkModule_ProvideErrorHandlingInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_ProvideErrorHandlingInterceptorFactory(module);
  }

  public static ErrorHandlingInterceptor provideErrorHandlingInterceptor(NetworkModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(instance.provideErrorHandlingInterceptor());
  }
}
