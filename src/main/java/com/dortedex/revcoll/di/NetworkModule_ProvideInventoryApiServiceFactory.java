/*
 * Builds the InventoryApiService from Retrofit through NetworkModule. Every get() asks the
 * Retrofit provider for an instance and calls the static provideInventoryApiService with it and
 * the stored module.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.services.InventoryApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideInventoryApiServiceFactory implements Factory<InventoryApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideInventoryApiServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public InventoryApiService get() {
    return provideInventoryApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideInventoryApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideInventoryApiServiceFactory(module, retrofitProvider);
  }

  public static InventoryApiService provideInventoryApiService(NetworkModule instance,
      Retrofit retrofit) {
    // A null return from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideInventoryApiService(retrofit));
  }
}
