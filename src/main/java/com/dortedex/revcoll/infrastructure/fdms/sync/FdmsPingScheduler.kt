package com.dortedex.revcoll.infrastructure.fdms.sync

import android.util.Log
import androidx.work.WorkManager
import com.dortedex.revcoll.domain.usecases.GetFdmsReadinessUseCase
import com.dortedex.revcoll.infrastructure.DataStoreManager
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Scheduler for managing FDMS ping loop lifecycle.
 * 
 * Handles:
 * - Starting the ping loop when FDMS is operational
 * - Stopping ping loop when needed
 * - Triggering an immediate ping
 */
@Singleton
class FdmsPingScheduler @Inject constructor(
    private val workManager: WorkManager,
    private val dataStoreManager: DataStoreManager,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase
) {
    
    /**
     * Check if ping loop should be active and start it if needed.
     */
    fun startPingLoopIfNeeded() {
        // Returns before readiness is known. The check and start run later on IO, so callers
        // cannot wait for them.
        CoroutineScope(Dispatchers.IO).launch {
            val readiness = getFdmsReadinessUseCase.getReadiness()
            if (readiness.isOperational) {
                Log.i("FdmsPingScheduler", "Starting FDMS ping loop")
                FdmsPingWorker.startPingLoop(workManager)
            } else {
                Log.d("FdmsPingScheduler", "FDMS not operational, not starting ping loop")
            }
        }
    }
    
    /**
     * Start the ping loop.
     */
    fun startPingLoop() {
        Log.i("FdmsPingScheduler", "Starting FDMS ping loop")
        // Starts without checking readiness, unlike startPingLoopIfNeeded.
        FdmsPingWorker.startPingLoop(workManager)
    }
    
    /**
     * Stop the ping loop.
     */
    fun stopPingLoop() {
        Log.i("FdmsPingScheduler", "Stopping FDMS ping loop")
        FdmsPingWorker.stopPingLoop(workManager)
    }
    
    /**
     * Trigger an immediate ping.
     */
    fun triggerImmediatePing() {
        Log.d("FdmsPingScheduler", "Triggering immediate ping")
        FdmsPingWorker.triggerImmediatePing(workManager)
    }
    
    /**
     * Check if ping loop is currently active, judged by FDMS readiness.
     */
    suspend fun isPingLoopActive(): Boolean {
        // Reflects readiness only, not WorkManager state, so it can be true after stopPingLoop.
        return getFdmsReadinessUseCase.isOperational()
    }
    
    /**
     * Get the current reporting frequency from stored data.
     */
    suspend fun getReportingFrequency(): Int? {
        return dataStoreManager.getFdmsPingReportingFrequency()
    }
    
    /**
     * Get the last ping timestamp.
     */
    suspend fun getLastPingTime(): Instant? {
        return dataStoreManager.getFdmsLastPingTimestamp()
    }
}
