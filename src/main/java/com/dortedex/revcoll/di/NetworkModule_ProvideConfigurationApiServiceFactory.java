/*
 * Produces the ConfigurationApiService from a Retrofit instance through NetworkModule. get() takes
 * a Retrofit from its provider on each call and passes it with the stored module to the static
 * provideConfigurationApiService.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.services.ConfigurationApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideConfigurationApiServiceFactory implements Factory<ConfigurationApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideConfigurationApiServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ConfigurationApiService get() {
    return provideConfigurationApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideConfigurationApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideConfigurationApiServiceFactory(module, retrofitProvider);
  }

  public static ConfigurationApiService provideConfigurationApiService(NetworkModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException, so
    // callers only ever see a non-null service.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigurationApiService(retrofit));
  }
}
