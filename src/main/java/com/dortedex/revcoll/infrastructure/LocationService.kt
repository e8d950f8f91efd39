/*
 * Fetches the device's current position once from the fused location provider and reports null
 * instead of throwing when it can't. getCurrentLocation moves to the injected dispatcher, checks
 * that fine or coarse permission is held, then waits up to a time limit for
 * getCurrentLocationInternal, which turns the provider's Task callbacks into a suspending result.
 * Any exception on that path, including the timeout, is logged and becomes null.
 * getCurrentLocationAsStrings builds on it to hand back the coordinates as text.
 */
package com.dortedex.revcoll.infrastructure

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Wrapper service for Fused Location Provider
 * 
 * CRITICAL: Location acquisition is best-effort
 * - Null location is valid and expected
 */
@Singleton
class LocationService @Inject constructor(
    private val application: Application,
    private val ioDispatcher: CoroutineDispatcher
) {
    
    companion object {
        private const val TAG = "LocationService"
        /**
         * Default wait for a fix, 5000 ms; callers of getCurrentLocation can pass another value.
         */
        private const val LOCATION_TIMEOUT_MS = 5000L
    }
    
    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(application)
    
    /**
     * Get current location (best-effort, non-blocking)
     * Returns Location or null if unavailable/timeout
     */
    suspend fun getCurrentLocation(
        timeoutMillis: Long = LOCATION_TIMEOUT_MS
    ): Location? = withContext(ioDispatcher) {
        try {
            if (!hasLocationPermission()) {
                Log.w(TAG, "Location permission not granted")
                return@withContext null
            }
            
            // When the limit passes, withTimeout cancels the inner call and throws
            // TimeoutCancellationException, which the catch below turns into null.
            withTimeout(timeoutMillis) {
                getCurrentLocationInternal()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get current location: ${e.message}", e)
            null
        }
    }
    
    private suspend fun getCurrentLocationInternal(): Location? =
        suspendCancellableCoroutine { continuation ->
            val cancellationTokenSource = CancellationTokenSource()
            
            try {
                // Balanced-power priority asks for a fresh fix, and the token lets a cancelled
                // wait stop the request.
                val task = fusedLocationClient.getCurrentLocation(
                    Priority.PRIORITY_BALANCED_POWER_ACCURACY,
                    cancellationTokenSource.token
                )
                
                // The provider may succeed with a null location, which is passed on as is; the
                // isActive check skips resuming once the coroutine has been cancelled or already
                // resumed.
                task.addOnSuccessListener { location ->
                    if (continuation.isActive) {
                        continuation.resume(location)
                    }
                }
                
                task.addOnFailureListener { exception ->
                    if (continuation.isActive) {
                        Log.e(TAG, "Location request failed: ${exception.message}", exception)
                        continuation.resume(null)
                    }
                }
                
                // On timeout or cancellation this cancels the provider request, so it stops once
                // nothing waits for it.
                continuation.invokeOnCancellation {
                    cancellationTokenSource.cancel()
                }
                
            } catch (e: SecurityException) {
                // Permission can be revoked between hasLocationPermission and the request; that
                // surfaces here as SecurityException and is reported as null.
                Log.e(TAG, "Security exception getting location: ${e.message}", e)
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }
        }
    
    private fun hasLocationPermission(): Boolean {
        // Either permission is enough; coarse alone still yields a location, only a less precise
        // one.
        return ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(
            application,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
    
    /**
     * Get location as latitude/longitude strings
     * Returns null if location unavailable
     */
    suspend fun getCurrentLocationAsStrings(): LocationCoordinates? {
        val location = getCurrentLocation() ?: return null
        // Uses Double.toString with no rounding, so a latitude of 48.5 becomes "48.5".
        return LocationCoordinates(
            latitude = location.latitude.toString(),
            longitude = location.longitude.toString()
        )
    }
    
    data class LocationCoordinates(val latitude: String, val longitude: String)
}
