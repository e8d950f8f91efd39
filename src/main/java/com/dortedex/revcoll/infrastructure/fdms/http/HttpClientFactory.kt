package com.dortedex.revcoll.infrastructure.fdms.http

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.core.Environment
import com.dortedex.revcoll.infrastructure.fdms.serialization.FdmsJson
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.TlsVersion

/**
 * Factory for creating Ktor HTTP clients for FDMS communication.
 * Provides both public (unauthenticated) and authenticated clients.
 */
object HttpClientFactory {

    private const val TAG = "FdmsHttpClient"

    // Request headers
    const val HEADER_DEVICE_MODEL_NAME = "DeviceModelName"
    const val HEADER_DEVICE_MODEL_VERSION = "DeviceModelVersion"

    // Timeouts
    object Timeouts {
        /**
         * All three default to 30 seconds. Callers can override connect and request timeouts, but
         * SOCKET_MS always applies.
         */
        const val CONNECT_MS = 30000L
        const val REQUEST_MS = 30000L
        const val SOCKET_MS = 30000L
    }

    /**
     * Creates an HTTP client for public endpoints (no mTLS authentication).
     *
     * @param environment FDMS environment
     * @param deviceModelName Device name for request headers
     * @param deviceModelVersion Device model version for request headers
     * @param enableLogging Enable request/response logging
     * @param connectTimeoutMs Connect timeout in milliseconds
     * @param requestTimeoutMs Request, read and write timeout in milliseconds
     */
    fun createPublicClient(
        environment: Environment,
        deviceModelName: String = "",
        deviceModelVersion: String = "",
        enableLogging: Boolean = false,
        connectTimeoutMs: Long = Timeouts.CONNECT_MS,
        requestTimeoutMs: Long = Timeouts.REQUEST_MS
    ): HttpClient {
        // Timeouts are set both in OkHttp and in the HttpTimeout plugin. The shorter limit that
        // applies ends the call first.
        return HttpClient(OkHttp) {
            engine {
                config {
                    connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
                    readTimeout(requestTimeoutMs, TimeUnit.MILLISECONDS)
                    writeTimeout(requestTimeoutMs, TimeUnit.MILLISECONDS)
                }
            }

            defaultRequest {
                // Endpoint paths from ApiEndpoints are relative to this base URL.
                url(environment.baseUrl)
                contentType(ContentType.Application.Json)
                header(HEADER_DEVICE_MODEL_NAME, deviceModelName)
                header(HEADER_DEVICE_MODEL_VERSION, deviceModelVersion)
            }

            install(ContentNegotiation) {
                json(FdmsJson.instance)
            }

            install(HttpTimeout) {
                connectTimeoutMillis = connectTimeoutMs
                requestTimeoutMillis = requestTimeoutMs
                // The socket timeout ignores requestTimeoutMs and always uses Timeouts.SOCKET_MS.
                socketTimeoutMillis = Timeouts.SOCKET_MS
            }

            // At BODY level, full request and response bodies go to logcat through Log.d, so
            // logging is off by default.
            if (enableLogging) {
                install(Logging) {
                    logger = AndroidLogger
                    level = LogLevel.BODY
                }
            }
        }
    }

    /**
     * Creates an HTTP client with mTLS authentication.
     *
     * @param environment FDMS environment
     * @param keyStore KeyStore containing client certificate and key
     * @param keyAlias Alias of the client certificate in keystore
     * @param keyPassword Password for the key
     * @param deviceModelName Device name for request headers
     * @param deviceModelVersion Device model version for request headers
     * @param enableLogging Enable request/response logging
     * @param connectTimeoutMs Connect timeout in milliseconds
     * @param requestTimeoutMs Request, read and write timeout in milliseconds
     */
    fun createAuthenticatedClient(
        environment: Environment,
        keyStore: KeyStore,
        keyAlias: String,
        keyPassword: CharArray,
        deviceModelName: String,
        deviceModelVersion: String,
        enableLogging: Boolean = false,
        connectTimeoutMs: Long = Timeouts.CONNECT_MS,
        requestTimeoutMs: Long = Timeouts.REQUEST_MS
    ): HttpClient {
        // The key managers in this context present the client certificate. KeyManagerFactory.init
        // throws if keyPassword does not unlock the keys in keyStore.
        val sslContext = createSslContext(keyStore, keyPassword)
        val trustManager = createTrustManager()

        // Limits the handshake to TLS 1.2 or 1.3; a server offering only older versions fails to
        // connect.
        val connectionSpec = ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_3)
            .build()

        // OkHttp needs the X509TrustManager passed together with the socket factory.
        val okHttpClient = OkHttpClient.Builder()
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .connectionSpecs(listOf(connectionSpec))
            .connectTimeout(connectTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(requestTimeoutMs, TimeUnit.MILLISECONDS)
            .writeTimeout(requestTimeoutMs, TimeUnit.MILLISECONDS)
            .build()

        return HttpClient(OkHttp) {
            engine {
                // The preconfigured client supplies TLS and its own timeouts, so this engine has
                // no config block.
                preconfigured = okHttpClient
            }

            defaultRequest {
                url(environment.baseUrl)
                contentType(ContentType.Application.Json)
                header(HEADER_DEVICE_MODEL_NAME, deviceModelName)
                header(HEADER_DEVICE_MODEL_VERSION, deviceModelVersion)
            }

            install(ContentNegotiation) {
                json(FdmsJson.instance)
            }

            install(HttpTimeout) {
                connectTimeoutMillis = connectTimeoutMs
                requestTimeoutMillis = requestTimeoutMs
                socketTimeoutMillis = Timeouts.SOCKET_MS
            }

            if (enableLogging) {
                install(Logging) {
                    logger = AndroidLogger
                    level = LogLevel.BODY
                }
            }
        }
    }

    private fun createSslContext(keyStore: KeyStore, keyPassword: CharArray): SSLContext {
        val keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
        keyManagerFactory.init(keyStore, keyPassword)

        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Use default system trust store
        trustManagerFactory.init(null as KeyStore?)

        val sslContext = SSLContext.getInstance("TLSv1.2")
        sslContext.init(
            keyManagerFactory.keyManagers,
            trustManagerFactory.trustManagers,
            null
        )
        return sslContext
    }

    private fun createTrustManager(): X509TrustManager {
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Use default system trust store
        trustManagerFactory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory returns no X509TrustManager.
        return trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    private object AndroidLogger : Logger {
        override fun log(message: String) {
            Log.d(TAG, message)
        }
    }
}
