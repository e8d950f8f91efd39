/*
 * Covers SessionManager's offline login, built on tokens stored in DataStoreManager, and
 * SessionGatekeeper's lock, resume and expiry rules. logIn stores a token, its expiry as an
 * ISO-8601 string from Instant.toString, the user "marshal1" and a hash made by
 * session.hashPassword, so the stored credentials match what validateOfflineCredentials checks.
 * The gatekeeper tests advance Robolectric's clock with ShadowSystemClock instead of sleeping.
 */
package com.dortedex.revcoll.infrastructure

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import java.security.MessageDigest
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SessionTest {

    private lateinit var store: DataStoreManager
    private lateinit var session: SessionManager

    @Before
    fun setUp(): Unit = runBlocking {
        store = DataStoreManager(ApplicationProvider.getApplicationContext())
        session = SessionManager(store)
    }

    private suspend fun logIn(expiresAt: Instant) {
        store.saveApiTokens("token-1", expiresAt.toString(), "marshal1", session.hashPassword("s3cret"))
    }

    @Test
    fun loginWithValidTokenAllowsOfflineCheckOfThePassword() = runBlocking {
        // With no stored tokens, offline login is refused and the status reads "Not logged in".
        assertFalse(session.canLoginOffline())
        assertEquals("Not logged in", session.getSessionStatus())

        logIn(Instant.now().plus(Duration.ofHours(2)))

        assertTrue(store.isTokenValid())
        assertTrue(session.canLoginOffline())
        assertTrue(session.validateOfflineCredentials("marshal1", "s3cret"))
        assertFalse(session.validateOfflineCredentials("marshal1", "wrong"))
        // A correct password under another username is rejected too.
        assertFalse(session.validateOfflineCredentials("someone", "s3cret"))
    }

    @Test
    fun cachedPasswordHashIsSaltedAndAnEarlierUnsaltedOneStillChecks() = runBlocking {
        // Plain SHA-256 of the password as lowercase hex, two digits per byte.
        val unsalted = MessageDigest.getInstance("SHA-256").digest("s3cret".toByteArray())
            .joinToString("") { "%02x".format(it) }
        val hash = session.hashPassword("s3cret")
        // Two hashes of the same password differ, so each call adds its own salt; the salted form
        // never contains the plain digest.
        assertNotEquals(hash, session.hashPassword("s3cret"))
        assertFalse(hash.contains(unsalted))

        // A plain digest stored directly still validates the right password and rejects a wrong
        // one.
        store.saveApiTokens("token-1", Instant.now().plus(Duration.ofHours(2)).toString(), "marshal1", unsalted)
        assertTrue(session.validateOfflineCredentials("marshal1", "s3cret"))
        assertFalse(session.validateOfflineCredentials("marshal1", "wrong"))
    }

    @Test
    fun expiredTokenFallsBackToTheOfflineGracePeriod() = runBlocking {
        // Expired an hour ago: the token is invalid, yet offline login is still allowed and online
        // auth is not demanded.
        logIn(Instant.now().minus(Duration.ofHours(1)))

        assertTrue(store.isTokenExpired())
        assertFalse(store.isTokenValid())
        assertTrue(session.canLoginOffline())
        assertFalse(session.requiresOnlineAuth())
        assertTrue(session.getSessionStatus().startsWith("Offline mode (0/7"))
    }

    @Test
    fun clearedCredentialsRequireOnlineLogin() = runBlocking {
        logIn(Instant.now().plus(Duration.ofHours(2)))
        // After clearing, even the right password fails offline and online login is required.
        store.clearApiTokens()

        assertFalse(store.isAuthenticated())
        assertTrue(session.requiresOnlineAuth())
        assertFalse(session.validateOfflineCredentials("marshal1", "s3cret"))
    }

    @Test
    fun lockedSessionResumesOnlyWithinGracePeriod() {
        val gate = SessionGatekeeper()
        // A gatekeeper that was never unlocked stays inactive when resumed.
        gate.tryResumeSession()
        assertFalse(gate.isSessionActive.value)

        gate.unlockSession()
        gate.lockSession()
        // Four minutes after locking, resume reactivates the session; six minutes after the next
        // lock it does not, so the grace period lies between the two.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4))
        gate.tryResumeSession()
        assertTrue(gate.isSessionActive.value)

        gate.lockSession()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(6))
        gate.tryResumeSession()
        assertFalse(gate.isSessionActive.value)
    }

    @Test
    fun expiredSessionEmitsEventAndNeedsUnlock() {
        val gate = SessionGatekeeper()
        val events = mutableListOf<Unit>()
        gate.unlockSession()
        // Unconfined starts the collector at once on this thread, so it is collecting before
        // notifySessionExpired emits; cancel stops the GlobalScope coroutine so it does not
        // outlive the test.
        val collecting = kotlinx.coroutines.GlobalScope.launch(kotlinx.coroutines.Dispatchers.Unconfined) {
            gate.sessionExpiredEvent.collect { events += it }
        }
        gate.notifySessionExpired()
        collecting.cancel()

        assertEquals(1, events.size)
        // After expiry, resume does not reactivate the session; it needs a fresh unlock.
        gate.tryResumeSession()
        assertFalse(gate.isSessionActive.value)
    }
}
