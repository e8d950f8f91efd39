/*
 * Creates the AuthApiService from a Retrofit instance through NetworkModule. get() asks the
 * Retrofit provider for an instance on every call and forwards it with the module to the static
 * provideAuthApiService.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.services.AuthApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAuthApiServiceFactory implements Factory<AuthApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAuthApiServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthApiService get() {
    return provideAuthApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideAuthApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAuthApiServiceFactory(module, retrofitProvider);
  }

  public static AuthApiService provideAuthApiService(NetworkModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module yields null, so callers
    // only receive a real service.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthApiService(retrofit));
  }
}
