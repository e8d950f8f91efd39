/*
 * Builds the app's single networking stack for Dagger: Gson, an API base URL read from DataStore,
 * an OkHttpClient with a chain of interceptors, one Retrofit built from those three, and a
 * Retrofit proxy for each API service interface. The base URL passes through resolveApiBaseUrl,
 * which trims and normalises the stored value and replaces it with the fallback when OkHttp cannot
 * parse it. Every provider is a singleton, so the URL is read only once per component, and every
 * service shares the same client, timeouts and converter.
 */
package com.dortedex.revcoll.di

import android.util.Log
import com.dortedex.revcoll.data.api.interceptors.ApiLoggingInterceptor
import com.dortedex.revcoll.data.api.interceptors.AuthInterceptor
import com.dortedex.revcoll.data.api.interceptors.ErrorHandlingInterceptor
import com.dortedex.revcoll.data.api.services.AccountPaymentApiService
import com.dortedex.revcoll.data.api.services.AuthApiService
import com.dortedex.revcoll.data.api.services.ConfigurationApiService
import com.dortedex.revcoll.data.api.services.CustomerApiService
import com.dortedex.revcoll.data.api.services.DeviceFiscalStateApiService
import com.dortedex.revcoll.data.api.services.FiscalEventApiService
import com.dortedex.revcoll.data.api.services.InventoryApiService
import com.dortedex.revcoll.data.api.services.JobApiService
import com.dortedex.revcoll.data.api.services.ShiftApiService
import com.dortedex.revcoll.data.api.services.TransactionApiService
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.SessionGatekeeper
import com.dortedex.revcoll.infrastructure.telemetry.RevcollTelemetry
import com.dortedex.revcoll.infrastructure.telemetry.TracingInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
class NetworkModule {

    companion object {
        /**
         * Applied separately to the connect, read and write phases, so each phase gets its own
         * 30-second limit.
         */
        private const val DEFAULT_TIMEOUT_SECONDS = 30L
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // Lenient mode lets Gson accept some malformed JSON that a strict reader would reject, and
        // Retrofit uses it for every response body.
        return GsonBuilder()
            .setLenient()
            .create()
    }

    /**
     * The base URL is resolved from DataStore. A stored value Retrofit cannot use is ignored
     * and the built-in default is used instead, so the app still starts.
     */
    @Provides
    @Singleton
    fun provideApiBaseUrl(dataStoreManager: DataStoreManager): String {
        // runBlocking holds up whichever thread first asks for the URL until DataStore answers.
        // Because the result is a singleton, a URL changed in Settings afterwards is not picked up
        // by this component.
        val resolution = resolveApiBaseUrl(
            stored = runBlocking { dataStoreManager.getApiBaseUrl() },
            fallback = "https://api.example/"
        )
        // rejected is non-null only when a non-blank stored value fails to parse. A missing or
        // blank value falls back without logging anything.
        resolution.rejected?.let { reason ->
            Log.w(
                "NetworkModule",
                "Stored API base URL is unusable and was ignored ($reason). " +
                    "Falling back to the built-in default so the app stays reachable; " +
                    "correct the address in Settings."
            )
        }
        return resolution.url
    }

    @Provides
    @Singleton
    fun provideAuthInterceptor(
        authTokenSwapper: AuthTokenSwapper,
        sessionGatekeeper: SessionGatekeeper
    ): AuthInterceptor {
        return AuthInterceptor(authTokenSwapper, sessionGatekeeper)
    }

    @Provides
    @Singleton
    fun provideApiLoggingInterceptor(): ApiLoggingInterceptor {
        return ApiLoggingInterceptor()
    }

    @Provides
    @Singleton
    fun provideErrorHandlingInterceptor(): ErrorHandlingInterceptor {
        return ErrorHandlingInterceptor()
    }

    /**
     * Connection-failure retry is switched on, so OkHttp may try a call again by itself after some
     * connectivity errors.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        authInterceptor: AuthInterceptor,
        loggingInterceptor: ApiLoggingInterceptor,
        errorHandlingInterceptor: ErrorHandlingInterceptor,
        telemetry: RevcollTelemetry
    ): OkHttpClient {
        // Application interceptors run in the order added, so auth sets headers before logging
        // sees the request, and auth sees a 401 before error handling turns it into an exception.
        return OkHttpClient.Builder()
            // Added first so every call this client makes is traced.
            .addInterceptor(TracingInterceptor(telemetry))
            .addInterceptor(errorHandlingInterceptor)
            .addInterceptor(authInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson,
        baseUrl: String
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    fun provideAuthApiService(retrofit: Retrofit): AuthApiService {
        // Each service provider below follows the same pattern: a proxy created from the one
        // Retrofit instance, so it shares the interceptor chain and the Gson converter.
        return retrofit.create(AuthApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideConfigurationApiService(retrofit: Retrofit): ConfigurationApiService {
        return retrofit.create(ConfigurationApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideInventoryApiService(retrofit: Retrofit): InventoryApiService {
        return retrofit.create(InventoryApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideCustomerApiService(retrofit: Retrofit): CustomerApiService {
        return retrofit.create(CustomerApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideTransactionApiService(retrofit: Retrofit): TransactionApiService {
        return retrofit.create(TransactionApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideFiscalEventApiService(retrofit: Retrofit): FiscalEventApiService {
        return retrofit.create(FiscalEventApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideDeviceFiscalStateApiService(retrofit: Retrofit): DeviceFiscalStateApiService {
        return retrofit.create(DeviceFiscalStateApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideShiftApiService(retrofit: Retrofit): ShiftApiService {
        return retrofit.create(ShiftApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideAccountPaymentApiService(retrofit: Retrofit): AccountPaymentApiService {
        return retrofit.create(AccountPaymentApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideJobApiService(retrofit: Retrofit): JobApiService {
        return retrofit.create(JobApiService::class.java)
    }
}

/**
 * Resolves the base URL Retrofit should use, never returning something it cannot build.
 *
 * The validity check uses OkHttp's own parser, the same one Retrofit uses.
 */
internal fun resolveApiBaseUrl(stored: String?, fallback: String): ApiBaseUrlResolution {
    // Null, "" and "   " all become empty here, so they all take the fallback branch with no
    // rejection reason.
    val candidate = stored?.trim().orEmpty()
    if (candidate.isEmpty()) {
        return ApiBaseUrlResolution(ensureTrailingSlash(fallback.trim()), null)
    }
    val normalised = ensureTrailingSlash(candidate)
    // The parser accepts only http and https URLs with a valid host. For example, "host/v1" has no
    // scheme, becomes "host/v1/", parses to null, and falls through to the fallback.
    if (normalised.toHttpUrlOrNull() != null) {
        return ApiBaseUrlResolution(normalised, null)
    }
    // The reason quotes the trimmed value before the slash was added, which is what the user typed
    // apart from surrounding spaces.
    return ApiBaseUrlResolution(
        ensureTrailingSlash(fallback.trim()),
        "\"$candidate\" is not a valid http(s) URL"
    )
}

private fun ensureTrailingSlash(url: String): String {
    // An empty string stays empty rather than becoming "/", and an existing trailing slash is not
    // doubled: "a" becomes "a/", while "a/" is left as it is.
    if (url.isEmpty() || url.endsWith("/")) return url
    return "$url/"
}
