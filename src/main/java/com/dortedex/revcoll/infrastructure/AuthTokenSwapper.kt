package com.dortedex.revcoll.infrastructure

import android.util.Log
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Utility class to temporarily swap authentication tokens.
 * Uses a ThreadLocal bound to the coroutine, so token changes are confined to the block's coroutine.
 */
@Singleton
class AuthTokenSwapper @Inject constructor(
    private val dataStoreManager: DataStoreManager
) {
    
    companion object {
        private const val TAG = "AuthTokenSwapper"
        /**
         * Static and per-thread: all instances share it, and each thread sees only the value it
         * set itself.
         */
        private val temporaryToken = ThreadLocal<String?>()
    }
    
    /**
     * Execute a block of code with a temporary supervisor token.
     * The temporary token is cleared when the block completes (successfully or with exception).
     * 
     * @param supervisorToken The temporary supervisor token to use
     * @param block The code block to execute with the temporary token
     */
    suspend fun <T> withSupervisorToken(
        supervisorToken: String,
        block: suspend () -> T
    ): T {
        Log.d(TAG, "Setting temporary supervisor token for thread ${Thread.currentThread().name}")
        
        // The context element sets the value on each thread the block resumes on and restores the
        // thread's previous value when it leaves, so a reused thread never keeps the supervisor
        // token and a nested call leaves an outer token in place.
        try {
            // Bind the temporary token to this coroutine on whichever thread it runs
            // Execute the block
            return withContext(temporaryToken.asContextElement(supervisorToken)) { block() }
        } finally {
            Log.d(TAG, "Cleared temporary supervisor token for thread ${Thread.currentThread().name}")
        }
    }
    
    /**
     * Get the current effective token (temporary if set, otherwise from DataStore).
     */
    suspend fun getEffectiveToken(): String? {
        // Check if we have a temporary token set for this thread
        val tempToken = temporaryToken.get()
        // Only null falls back to DataStore; an empty temporary token is still returned.
        if (tempToken != null) {
            Log.d(TAG, "Using temporary supervisor token for current thread")
            return tempToken
        }
        
        // Otherwise fetch from DataStore
        return dataStoreManager.getApiToken()
    }
    
    /**
     * Check if a temporary token is currently set for this thread.
     */
    fun hasTemporaryToken(): Boolean {
        return temporaryToken.get() != null
    }
}
