/*
 * Drives MasterDataSyncViewModel end to end over the real configuration, inventory, customer and
 * shift sync code, a StandInBackend and a fresh in-memory Room database. Each test builds the view
 * model, sends one UI event and waits on the main thread until uiState shows an outcome. The
 * logged-in path expects four SUCCESS statuses and a company row in Room, while the path without
 * login expects an inventory ERROR. tearDown closes the database, stops the backend and restores
 * the JVM's trust-store properties.
 */
package com.dortedex.revcoll.ui.synccenter

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.data.api.dto.LoginPosUserCommand
import com.dortedex.revcoll.data.database.ApplicationDatabase
import com.dortedex.revcoll.data.database.modern.repositories.impl.AccountSuspendRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ConfigurationSyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.CustomerSyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.InventorySyncRepositoryImpl
import com.dortedex.revcoll.data.database.modern.repositories.impl.ShiftSuspendRepositoryImpl
import com.dortedex.revcoll.data.remote.ShiftManager
import com.dortedex.revcoll.infrastructure.AuthTokenSwapper
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager
import com.dortedex.revcoll.ui.StandInBackend
import com.dortedex.revcoll.ui.awaitMain
import com.dortedex.revcoll.ui.home.SyncEntity
import com.dortedex.revcoll.ui.home.SyncStatus
import com.dortedex.revcoll.ui.synccenter.masterdata.MasterDataSyncUiEvent
import com.dortedex.revcoll.ui.synccenter.masterdata.MasterDataSyncViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MasterDataSyncViewModelTest {
    /**
     * Field initialisers run top to bottom, so these javax.net.ssl values are captured in
     * trustBefore before StandInBackend is built below, and tearDown can put them back exactly.
     */
    private val trustSettings = listOf("trustStore", "trustStorePassword", "trustStoreType").map { "javax.net.ssl.$it" }
    private val trustBefore = trustSettings.associateWith { System.getProperty(it) }
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = StandInBackend(app)
    private val store = server.store
    /**
     * Main-thread queries are allowed because the assertions read DAOs through runBlocking on the
     * test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(app, ApplicationDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun tearDown() {
        db.close()
        server.stop()
        // A null means the property was absent before, so it is cleared rather than set, because
        // System.setProperty rejects a null value.
        trustBefore.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
    }

    /**
     * Builds a fresh view model over the shared database, backend and token store, with one
     * SyncTimestampManager shared by the configuration, inventory and customer repositories.
     */
    private fun viewModel(): MasterDataSyncViewModel {
        val io = Dispatchers.IO
        val module = server.module
        val retrofit = server.retrofit
        val timestamps = SyncTimestampManager(app, store)
        return MasterDataSyncViewModel(
            ConfigurationSyncRepositoryImpl(
                module.provideConfigurationApiService(retrofit), db.companySuspendDao(), db.taxSuspendDao(),
                db.uomSuspendDao(), db.currencySuspendDao(), timestamps, store
            ),
            InventorySyncRepositoryImpl(module.provideInventoryApiService(retrofit), db.productRelationshipDao(), timestamps),
            CustomerSyncRepositoryImpl(
                module.provideCustomerApiService(retrofit), AccountSuspendRepositoryImpl(db.accountSuspendDao(), io), timestamps
            ),
            ShiftManager(
                ShiftSuspendRepositoryImpl(db.shiftSuspendDao(), io), module.provideShiftApiService(retrofit), store,
                AuthTokenSwapper(store)
            ),
            store, io
        )
    }

    /**
     * Logs in through the backend's real auth endpoint and stores the token plus user 101 as the
     * signed-in marshal. body()!! throws when the response has no body, failing the test before
     * any sync runs.
     */
    private fun logIn() = runBlocking {
        val login = server.module.provideAuthApiService(server.retrofit)
            .login(LoginPosUserCommand("marshal1", "Marshal#2026", "demo-tenant", "device-1")).body()!!
        store.saveApiToken(login.accessToken)
        store.setLoggedInUserCredentials(101L, "marshal1", "MARSHAL")
    }

    @Test
    fun syncAllPullsMasterDataFromTheBackend() {
        logIn()
        val vm = viewModel()
        vm.onEvent(MasterDataSyncUiEvent.SyncAll)
        // A non-null successMessage marks the end of the whole SyncAll pass, after which all four
        // statuses are read at once.
        awaitMain { vm.uiState.value.successMessage != null }
        val state = vm.uiState.value
        assertEquals(
            List(4) { SyncStatus.SUCCESS },
            listOf(state.configurationStatus, state.inventoryStatus, state.customersStatus, state.shiftsStatus)
        )
        // Proves that the configuration sync wrote a company row, not only that it reported
        // success.
        assertTrue(runBlocking { db.companySuspendDao().getSingleCompany() } != null)
    }

    @Test
    fun singleEntitySyncWithoutLoginFails() {
        val vm = viewModel()
        vm.onEvent(MasterDataSyncUiEvent.SyncSingleEntity(SyncEntity.INVENTORY))
        // Only the inventory status is awaited, since that is the single entity requested.
        awaitMain { vm.uiState.value.inventoryStatus == SyncStatus.ERROR }
        assertTrue(vm.uiState.value.errorMessage != null)
    }
}
