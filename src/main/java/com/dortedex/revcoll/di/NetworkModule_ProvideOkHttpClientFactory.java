/*
 * Assembles the OkHttpClient from the auth, logging and error-handling interceptors plus
 * RevcollTelemetry, and NetworkModule decides how these are combined. The four inputs are kept as
 * providers and resolved only inside get(), which passes them with the module to the static
 * provideOkHttpClient. The AuthInterceptor it takes is the type that
 * NetworkModule_ProvideAuthInterceptorFactory supplies. The client it returns is the type that
 * NetworkModule_ProvideRetrofitFactory consumes, so this factory sits between the interceptors and
 * Retrofit.
 */
package com.dortedex.revcoll.di;

import com.dortedex.revcoll.data.api.interceptors.ApiLoggingInterceptor;
import com.dortedex.revcoll.data.api.interceptors.AuthInterceptor;
import com.dortedex.revcoll.data.api.interceptors.ErrorHandlingInterceptor;
import com.dortedex.revcoll.infrastructure.telemetry.RevcollTelemetry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<ApiLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<ErrorHandlingInterceptor> errorHandlingInterceptorProvider;

  private final Provider<RevcollTelemetry> telemetryProvider;

  public NetworkModule_ProvideOkHttpClientFactory(NetworkModule module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<ApiLoggingInterceptor> loggingInterceptorProvider,
      Provider<ErrorHandlingInterceptor> errorHandlingInterceptorProvider,
      Provider<RevcollTelemetry> telemetryProvider) {
    this.module = module;
    this.authInterceptorProvider = authInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.errorHandlingInterceptorProvider = errorHandlingInterceptorProvider;
    this.telemetryProvider = telemetryProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments are evaluated left to right, so the providers are asked in the order auth,
    // logging, error handling, telemetry. A provider that throws stops every later one from being
    // resolved, and no client is built.
    return provideOkHttpClient(module, authInterceptorProvider.get(), loggingInterceptorProvider.get(), errorHandlingInterceptorProvider.get(), telemetryProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(NetworkModule module,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<ApiLoggingInterceptor> loggingInterceptorProvider,
      Provider<ErrorHandlingInterceptor> errorHandlingInterceptorProvider,
      Provider<RevcollTelemetry> telemetryProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(module, authInterceptorProvider, loggingInterceptorProvider, errorHandlingInterceptorProvider, telemetryProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      AuthInterceptor authInterceptor, ApiLoggingInterceptor loggingInterceptor,
      ErrorHandlingInterceptor errorHandlingInterceptor, RevcollTelemetry telemetry) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns a null client.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(authInterceptor, loggingInterceptor, errorHandlingInterceptor, telemetry));
  }
}
