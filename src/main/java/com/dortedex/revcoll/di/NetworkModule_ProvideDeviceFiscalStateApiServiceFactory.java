/*
 * Supplies the DeviceFiscalStateApiService by handing a Retrofit instance to NetworkModule. get()
 * pulls Retrofit from its provider on every call and routes it through the static
 * provideDeviceFiscalStateApiService, the same path that create()-built factories and direct
 * callers use.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.services.DeviceFiscalStateApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideDeviceFiscalStateApiServiceFactory implements Factory<DeviceFiscalStateApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideDeviceFiscalStateApiServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeviceFiscalStateApiService get() {
    return provideDeviceFiscalStateApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideDeviceFiscalStateApiServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideDeviceFiscalStateApiServiceFactory(module, retrofitProvider);
  }

  public static DeviceFiscalStateApiService provideDeviceFiscalStateApiService(
      NetworkModule instance, Retrofit retrofit) {
    // A null service from the module causes checkNotNullFromProvides to throw a
    // NullPointerException instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceFiscalStateApiService(retrofit));
  }
}
