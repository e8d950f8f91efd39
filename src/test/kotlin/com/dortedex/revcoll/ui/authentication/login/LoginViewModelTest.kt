package com.dortedex.revcoll.ui.authentication.login

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dortedex.revcoll.R
import com.dortedex.revcoll.ui.AppGraph
import com.dortedex.revcoll.ui.awaitMain
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Login against the stand-in backend, and offline login with the hash cached by an online one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {

    private lateinit var graph: AppGraph

    @Before
    fun setUp() {
        graph = AppGraph(ApplicationProvider.getApplicationContext())
        // The tenant is set before any view model is built, so every login in these tests runs
        // with it.
        runBlocking { graph.store.setTenantId("demo-tenant") }
    }

    @After
    fun tearDown() = graph.close()

    /**
     * The username and password events must reach the state before LoginClicked, which starts the
     * attempt with whatever the state holds.
     */
    private fun LoginViewModel.logIn(username: String, password: String) {
        onEvent(LoginUiEvent.UsernameChanged(username))
        onEvent(LoginUiEvent.PasswordChanged(password))
        onEvent(LoginUiEvent.LoginClicked)
    }

    /**
     * first() suspends until the next emission. The 10-second timeout fails the test instead of
     * hanging it if no event comes.
     */
    private fun LoginViewModel.nextEvent() = runBlocking { withTimeout(10_000) { uiEvents.first() } }

    /**
     * The helper waits on the main looper until the error is set, then returns it as a string
     * resource id.
     */
    private fun LoginViewModel.errorShown(): Int? {
        awaitMain { uiState.value.error != null }
        return uiState.value.error
    }

    @Test
    fun seedMarshalReachesHomeThenLogsInOfflineWithTheCachedHash() {
        val online = graph.loginViewModel()
        online.logIn("marshal1", "Marshal#2026")
        assertEquals(LoginUiEvent.NavigateToHome, online.nextEvent())
        assertTrue(graph.server.gatekeeper.isSessionActive.value)

        // Stopping the server and marking it offline together leave no network route, so the
        // second login can only succeed against the cached hash.
        graph.server.stop()
        graph.server.online(false)
        val offline = graph.loginViewModel()
        offline.logIn("marshal1", "Marshal#2026")
        assertEquals(LoginUiEvent.NavigateToHome, offline.nextEvent())

        // A new view model is used for each attempt, so no state from an earlier login leaks into
        // the next one.
        val wrongOffline = graph.loginViewModel()
        wrongOffline.logIn("marshal1", "wrong")
        assertEquals(R.string.login_failed, wrongOffline.errorShown())
    }

    @Test
    fun wrongPasswordAndNonMarshalAccountsAreRefused() {
        val wrong = graph.loginViewModel()
        wrong.logIn("marshal1", "wrong")
        assertEquals(R.string.login_failed, wrong.errorShown())

        val supervisor = graph.loginViewModel()
        supervisor.logIn("supervisor1", "Super#2026")
        assertEquals(R.string.marshal_account_required, supervisor.errorShown())
    }
}
