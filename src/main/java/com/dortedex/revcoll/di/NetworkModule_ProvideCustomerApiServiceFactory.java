/*
 * Builds the CustomerApiService from Retrofit by delegating to NetworkModule. Each get() resolves
 * a Retrofit from its provider and calls the static provideCustomerApiService with it and the
 * stored module.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.services.CustomerApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideCustomerApiServiceFactory implements Factory<CustomerApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideCustomerApiServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerApiService get() {
    return provideCustomerApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideCustomerApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideCustomerApiServiceFactory(module, retrofitProvider);
  }

  public static CustomerApiService provideCustomerApiService(NetworkModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null instead
    // of a service.
    return Preconditions.checkNotNullFromProvides(instance.provideCustomerApiService(retrofit));
  }
}
