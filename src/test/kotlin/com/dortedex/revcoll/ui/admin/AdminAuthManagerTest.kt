package com.dortedex.revcoll.ui.admin

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.api.dto.UserRole
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.di.NetworkModule
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.SessionGatekeeper
import com.dortedex.revcoll.infrastructure.telemetry.RevcollTelemetry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.SelfSignedCertificate
import stubs.backend.TenantBackend

/**
 * The settings gate: AdminAuthManager signing in against the stand-in tenant backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdminAuthManagerTest {

    private lateinit var backend: TenantBackend
    private lateinit var store: DataStoreManager
    private lateinit var manager: AdminAuthManager
    private lateinit var context: Context

    @Before
    fun setUp(): Unit = runBlocking {
        backend = TenantBackend().start()
        System.setProperty("javax.net.ssl.trustStore", backend.trustStore.path)
        System.setProperty("javax.net.ssl.trustStorePassword", SelfSignedCertificate.PASSWORD)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        context = ApplicationProvider.getApplicationContext()
        store = DataStoreManager(context)
        store.dataStore.edit { it.clear() }
        store.saveApiBaseUrl(backend.url)
        val module = NetworkModule()
        val client = module.provideOkHttpClient(
            module.provideAuthInterceptor(AuthTokenSwapper(store), SessionGatekeeper()),
            module.provideApiLoggingInterceptor(),
            module.provideErrorHandlingInterceptor(),
            RevcollTelemetry(context),
        )
        val retrofit = module.provideRetrofit(client, module.provideGson(), module.provideApiBaseUrl(store))
        manager = AdminAuthManager(module.provideAuthApiService(retrofit), store, NetworkMonitor(context))
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun adminUnlocksSettingsAndSavesTheTenantGiven() = runBlocking {
        assertEquals(AdminAuthResult.ConfigRequired(missingTenantId = true, missingApiUrl = false), manager.checkConfigStatus())

        val result = manager.authenticateAdmin("admin1", "Admin#2026", tenantIdOverride = "demo-tenant")

        assertEquals(UserRole.ADMINISTRATOR, (result as AdminAuthResult.Success).user.role)
        assertEquals("demo-tenant", store.getTenantId())
    }

    @Test
    fun otherRolesWrongPasswordsMissingTenantAndNoNetworkAreRefused() = runBlocking {
        assertEquals(AdminAuthResult.ConfigRequired(true, false), manager.authenticateAdmin("admin1", "Admin#2026"))
        store.setTenantId("demo-tenant")
        assertEquals(AdminAuthResult.NotAdministrator, manager.authenticateAdmin("marshal1", "Marshal#2026"))
        assertTrue(manager.authenticateAdmin("admin1", "wrong") is AdminAuthResult.Error)

        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(AdminAuthResult.NetworkRequired, manager.authenticateAdmin("admin1", "Admin#2026"))
    }
}
