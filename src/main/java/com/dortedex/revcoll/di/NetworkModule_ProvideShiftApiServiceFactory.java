/*
 * Produces the ShiftApiService from a Retrofit instance by delegating to NetworkModule. get()
 * takes Retrofit from its provider on every call and passes it with the stored module to the
 * static provideShiftApiService.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.services.ShiftApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideShiftApiServiceFactory implements Factory<ShiftApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideShiftApiServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShiftApiService get() {
    return provideShiftApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideShiftApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideShiftApiServiceFactory(module, retrofitProvider);
  }

  public static ShiftApiService provideShiftApiService(NetworkModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException, so
    // callers only ever receive a real service.
    return Preconditions.checkNotNullFromProvides(instance.provideShiftApiService(retrofit));
  }
}
