package com.dortedex.revcoll.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.datastore.preferences.core.edit
import com.dortedex.revcoll.di.NetworkModule
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.SetupStateManager.SetupStep
import com.dortedex.revcoll.infrastructure.SessionGatekeeper
import com.dortedex.revcoll.infrastructure.telemetry.RevcollTelemetry
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import stubs.backend.SelfSignedCertificate
import stubs.backend.TenantBackend

/**
 * Test fixture: the stand-in tenant backend on a free port, a cleared settings store pointed at it,
 * Retrofit built by the app's NetworkModule, and the device's network switchable on and off.
 */
class StandInBackend(private val context: Context) {
    val backend: TenantBackend = TenantBackend().start()
    val store = DataStoreManager(context)
    val module = NetworkModule()
    val gatekeeper = SessionGatekeeper()
    val retrofit: Retrofit

    init {
        System.setProperty("javax.net.ssl.trustStore", backend.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", SelfSignedCertificate.PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        runBlocking {
            store.dataStore.edit { it.clear() }
            store.saveApiBaseUrl(backend.url)
        }
        val client = module.provideOkHttpClient(
            module.provideAuthInterceptor(AuthTokenSwapper(store), gatekeeper),
            module.provideApiLoggingInterceptor(),
            module.provideErrorHandlingInterceptor(),
            RevcollTelemetry(context),
        )
        retrofit = module.provideRetrofit(client, module.provideGson(), module.provideApiBaseUrl(store))
        online(true)
    }

    /** Gives the active network internet capability, or takes the active network away. */
    fun online(on: Boolean) {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (on) {
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        } else {
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        }
    }

    /** Marks the setup wizard done for the seed's tenant, so MainActivity opens on the login screen. */
    fun setupDone() = apply {
        runBlocking {
            store.setTenantId("demo-tenant")
            store.setSetupStepComplete(SetupStep.API_CONFIGURATION.name, true)
            store.setSetupStepComplete(SetupStep.COMPLETE.name, true)
        }
    }

    private var stopped = false

    fun stop() {
        if (!stopped) backend.stop()
        stopped = true
    }
}
