/*
 * Supplies a TransactionApiService to Dagger. It takes a Retrofit instance from its provider and
 * passes it to NetworkModule.provideTransactionApiService. get() goes through the static helper,
 * so callers of either path get the same null check.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.services.TransactionApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class NetworkModule_ProvideTransactionApiServiceFactory implements Factory<TransactionApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideTransactionApiServiceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TransactionApiService get() {
    return provideTransactionApiService(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideTransactionApiServiceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideTransactionApiServiceFactory(module, retrofitProvider);
  }

  public static TransactionApiService provideTransactionApiService(NetworkModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null service fails here rather than at its first use.
    return Preconditions.checkNotNullFromProvides(instance.provideTransactionApiService(retrofit));
  }
}
