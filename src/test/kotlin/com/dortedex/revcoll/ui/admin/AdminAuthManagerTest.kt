package com.dortedex.revcoll.ui.admin

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.api.dto.UserRole
import com.dortedex.revcoll.data.api.utils.NetworkMonitor
import com.dortedex.revcoll.ui.StandInBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The settings gate: AdminAuthManager signing in against the stand-in tenant backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdminAuthManagerTest {

    private lateinit var server: StandInBackend
    private lateinit var manager: AdminAuthManager

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        server = StandInBackend(context)
        // The manager shares server.store, so a tenant it saves can be read straight back from
        // that store.
        manager = AdminAuthManager(server.module.provideAuthApiService(server.retrofit), server.store, NetworkMonitor(context))
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun adminUnlocksSettingsAndSavesTheTenantGiven() = runBlocking {
        // On a fresh store only the tenant is reported missing. The API URL counts as already
        // configured.
        assertEquals(AdminAuthResult.ConfigRequired(missingTenantId = true, missingApiUrl = false), manager.checkConfigStatus())

        // The override supplies the tenant that the store lacks. After success, the assertion
        // below finds it persisted.
        val result = manager.authenticateAdmin("admin1", "Admin#2026", tenantIdOverride = "demo-tenant")

        assertEquals(UserRole.ADMINISTRATOR, (result as AdminAuthResult.Success).user.role)
        assertEquals("demo-tenant", server.store.getTenantId())
    }

    @Test
    fun otherRolesWrongPasswordsMissingTenantAndNoNetworkAreRefused() = runBlocking {
        // With no tenant and no override, even valid administrator credentials produce
        // ConfigRequired. The tenant is set right after so that the later cases reach the
        // credential and role checks.
        assertEquals(AdminAuthResult.ConfigRequired(true, false), manager.authenticateAdmin("admin1", "Admin#2026"))
        server.store.setTenantId("demo-tenant")
        assertEquals(AdminAuthResult.NotAdministrator, manager.authenticateAdmin("marshal1", "Marshal#2026"))
        assertTrue(manager.authenticateAdmin("admin1", "wrong") is AdminAuthResult.Error)

        // Marking the server offline makes the manager answer NetworkRequired rather than Error.
        server.online(false)
        assertEquals(AdminAuthResult.NetworkRequired, manager.authenticateAdmin("admin1", "Admin#2026"))
    }
}
