/*
 * Produces the AccountPaymentApiService from a Retrofit instance by delegating to the stored
 * NetworkModule. get() fetches a Retrofit from its provider on each call and passes both to the
 * static provideAccountPaymentApiService, which both the factory and direct callers use.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.services.AccountPaymentApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideAccountPaymentApiServiceFactory implements Factory<AccountPaymentApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideAccountPaymentApiServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AccountPaymentApiService get() {
    return provideAccountPaymentApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideAccountPaymentApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideAccountPaymentApiServiceFactory(module, retrofitProvider);
  }

  public static AccountPaymentApiService provideAccountPaymentApiService(NetworkModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // non-null service is the only possible result.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountPaymentApiService(retrofit));
  }
}
