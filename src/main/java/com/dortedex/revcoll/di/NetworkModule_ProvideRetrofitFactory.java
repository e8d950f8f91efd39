/*
 * Builds the Retrofit instance from an OkHttpClient, a Gson and a base URL string, leaving the
 * configuration to NetworkModule. get() resolves all three providers on every call and feeds them
 * to the static provideRetrofit. The result is the Retrofit that each ApiService factory here
 * takes. The OkHttpClient and String inputs match the types supplied by
 * NetworkModule_ProvideOkHttpClientFactory and NetworkModule_ProvideApiBaseUrlFactory.
 */
package com.dortedex.revcoll.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<String> baseUrlProvider;

  public NetworkModule_ProvideRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
      Provider<String> baseUrlProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    // The client, the Gson and the base URL are resolved in that order before the module runs, and
    // if any provider throws, the later ones are not asked.
    return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get(), baseUrlProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider,
      Provider<String> baseUrlProvider) {
    return new NetworkModule_ProvideRetrofitFactory(module, okHttpClientProvider, gsonProvider, baseUrlProvider);
  }

  public static Retrofit provideRetrofit(NetworkModule instance, OkHttpClient okHttpClient,
      Gson gson, String baseUrl) {
    // A null Retrofit from the module makes checkNotNullFromProvides throw a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, gson, baseUrl));
  }
}
