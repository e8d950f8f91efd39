/*
 * Creates the JobApiService from a Retrofit instance through NetworkModule. get() fetches Retrofit
 * from its provider on each call and passes it with the module to the static provideJobApiService.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.services.JobApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideJobApiServiceFactory implements Factory<JobApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideJobApiServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JobApiService get() {
    return provideJobApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideJobApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideJobApiServiceFactory(module, retrofitProvider);
  }

  public static JobApiService provideJobApiService(NetworkModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException when the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideJobApiService(retrofit));
  }
}
