/*
 * Produces the FiscalEventApiService from a Retrofit instance through NetworkModule. get()
 * resolves Retrofit from its provider each time and forwards it with the module to the static
 * provideFiscalEventApiService, so the factory itself keeps no service.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.services.FiscalEventApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideFiscalEventApiServiceFactory implements Factory<FiscalEventApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideFiscalEventApiServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FiscalEventApiService get() {
    return provideFiscalEventApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideFiscalEventApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideFiscalEventApiServiceFactory(module, retrofitProvider);
  }

  public static FiscalEventApiService provideFiscalEventApiService(NetworkModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides rejects a null result from the module with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideFiscalEventApiService(retrofit));
  }
}
