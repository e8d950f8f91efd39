/*
 * Makes print jobs run one at a time through a single coroutine Mutex and publishes whether a job
 * is running as a StateFlow. Callers wrap their work in withPrintLock, and later callers suspend
 * until the current block finishes.
 */
package com.dortedex.revcoll.infrastructure.printing

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Injectors in the same component share this one instance, and therefore one mutex.
 */
@Singleton
class PrintLock @Inject constructor() {
    
    private val mutex = Mutex()
    /**
     * This flag is written only while the mutex is held.
     */
    private val _isPrinting = MutableStateFlow(false)
    val isPrinting: StateFlow<Boolean> = _isPrinting.asStateFlow()
    
    companion object {
        private const val TAG = "PrintLock"
    }
    
    /**
     * Execute a print operation within the lock
     * Only one print job can run at a time
     */
    suspend fun <T> withPrintLock(
        jobDescription: String = "Print job",
        block: suspend () -> T
    ): T {
        Log.d(TAG, "Acquiring print lock for: $jobDescription")
        // The Mutex is not reentrant, so calling withPrintLock from inside block would suspend
        // forever.
        return mutex.withLock {
            _isPrinting.value = true
            try {
                Log.d(TAG, "Executing: $jobDescription")
                block()
            } finally {
                // The finally block resets the flag even when block throws or is cancelled.
                _isPrinting.value = false
                Log.d(TAG, "Released print lock for: $jobDescription")
            }
        }
    }
    
    /**
     * Check if currently printing
     */
    fun isLocked(): Boolean = mutex.isLocked
}
