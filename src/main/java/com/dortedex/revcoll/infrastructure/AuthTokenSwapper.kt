package com.dortedex.revcoll.infrastructure

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Utility class to temporarily swap authentication tokens.
 * Uses ThreadLocal to ensure token changes are confined to the specific thread.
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
        
        // The finally removes the value so a reused thread never keeps the supervisor token; it
        // removes rather than restores, so a nested call also clears an outer token.
        try {
            // Set the temporary token for this thread
            temporaryToken.set(supervisorToken)
            
            // Execute the block
            return block()
        } finally {
            // Always clear the temporary token
            temporaryToken.remove()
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
