package com.dortedex.revcoll.infrastructure

import android.os.SystemClock
import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * There is one instance per injection component, so every collector sees the same session state.
 */
@Singleton
class SessionGatekeeper @Inject constructor() {

    private val _isSessionActive = MutableStateFlow(false)
    val isSessionActive: StateFlow<Boolean> = _isSessionActive.asStateFlow()

    // Fires when the session expires on a 401 response.
    private val _sessionExpiredEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val sessionExpiredEvent: SharedFlow<Unit> = _sessionExpiredEvent.asSharedFlow()

    // Whether the user has unlocked during this process lifetime
    private var hasAuthenticated = false

    // Timestamp of last lockSession() call — used for grace-period resume logic
    private var lockedAtElapsedRealtime: Long = 0L

    companion object {
        private const val TAG = "SessionGatekeeper"

        // How long (in ms) a locked session can be resumed without re-authentication.
        private const val GRACE_PERIOD_MS = 5 * 60 * 1000L // 5 minutes
    }


    /**
     * Unlocking also clears any pending lock timestamp, so a later resume needs a new lock first.
     */
    fun unlockSession() {
        hasAuthenticated = true
        lockedAtElapsedRealtime = 0L
        _isSessionActive.value = true
        Log.d(TAG, "Session unlocked")
    }

    fun lockSession() {
        // A second lock while already locked keeps the first timestamp, so the grace period counts
        // from the first lock.
        if (_isSessionActive.value) {
            // Only record timestamp if the session was genuinely active.
            lockedAtElapsedRealtime = SystemClock.elapsedRealtime()
        }
        _isSessionActive.value = false
        Log.d(TAG, "Session locked")
    }

    // Reactivates a recently-locked session without re-prompting the user.
    // If there is no prior lock timestamp, or if the grace period has expired,
    // this is a no-op.
    fun tryResumeSession() {
        // A timestamp of 0 means no lock is waiting to be resumed. elapsedRealtime keeps counting
        // through sleep and ignores changes to the wall clock.
        if (_isSessionActive.value || !hasAuthenticated || lockedAtElapsedRealtime == 0L) return

        val elapsed = SystemClock.elapsedRealtime() - lockedAtElapsedRealtime
        // The bound is inclusive, with a grace period of 300,000 ms. For example, a lock at
        // 1,000,000 followed by a resume at 1,300,000 gives an elapsed time of 300,000, which
        // still resumes.
        if (elapsed <= GRACE_PERIOD_MS) {
            _isSessionActive.value = true
            // The timestamp is cleared so that one lock allows at most one resume.
            lockedAtElapsedRealtime = 0L
            Log.d(TAG, "Session resumed within grace period (${elapsed / 1000}s)")
        } else {
            Log.d(TAG, "Grace period expired (${elapsed / 1000}s > ${GRACE_PERIOD_MS / 1000}s)")
        }
    }

    // Revokes the session gate and emits the session-expired event.
    fun notifySessionExpired() {
        // Clearing hasAuthenticated blocks tryResumeSession until unlockSession is called again.
        hasAuthenticated = false
        lockedAtElapsedRealtime = 0L
        _isSessionActive.value = false
        // tryEmit never suspends. With no collector, the event is lost, because there is no
        // replay.
        _sessionExpiredEvent.tryEmit(Unit)
        Log.w(TAG, "Session expired (401) — locked and event emitted")
    }
}
