/*
 * Builds the list of permissions the app needs for the running Android version and checks each one
 * against the context's current grants. getRequiredPermissions builds a fresh list on each call.
 * getUngrantedPermissions filters that list, and areAllPermissionsGranted and logPermissionStatus
 * build on that filter, so every check reflects the grants at the moment of the call. The storage
 * check is a constant rather than a real lookup.
 */
package com.dortedex.revcoll.infrastructure.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat

/**
 * Manages app permissions for Bluetooth, location, and other resources
 */
class AppPermissionsManager(private val context: Context) {
    
    companion object {
        private const val TAG = "AppPermissionsManager"
    }
    
    // Permissions required for the app
    fun getRequiredPermissions(): List<String> {
        // The list is rebuilt on every call, so callers always get the permissions that match the
        // running API level.
        return mutableListOf<String>().apply {
            // Bluetooth (printer communication)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                add(Manifest.permission.BLUETOOTH_CONNECT)
                add(Manifest.permission.BLUETOOTH_SCAN)
            } else {
                add(Manifest.permission.BLUETOOTH)
                add(Manifest.permission.BLUETOOTH_ADMIN)
            }
            
            // Location (required for GPS transaction location tracking)
            add(Manifest.permission.ACCESS_FINE_LOCATION)
            add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }
    
    /**
     * Get list of ungranted permissions
     */
    fun getUngrantedPermissions(): List<String> {
        // The result keeps the order of the required list and is empty once everything is granted.
        return getRequiredPermissions().filter {
            ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
        }
    }
    
    /**
     * Check if all required permissions are granted
     */
    fun areAllPermissionsGranted(): Boolean {
        // The required list is never empty, so a true result always means at least four real
        // grants.
        return getUngrantedPermissions().isEmpty()
    }
    
    /**
     * Check if a specific permission is granted
     */
    fun isPermissionGranted(permission: String): Boolean {
        // This accepts any permission string, not only the ones from getRequiredPermissions.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
    
    /**
     * Get permission descriptions for UI display
     */
    fun getPermissionDescriptions(): Map<String, String> {
        // The map covers all six names that either Bluetooth branch can produce, so a lookup for
        // any required permission finds a text.
        return mapOf(
            Manifest.permission.BLUETOOTH to "Required for printer communication",
            Manifest.permission.BLUETOOTH_ADMIN to "Required for printer connection management",
            Manifest.permission.BLUETOOTH_CONNECT to "Required for printer communication (Android 12+)",
            Manifest.permission.BLUETOOTH_SCAN to "Required for printer discovery (Android 12+)",
            Manifest.permission.ACCESS_FINE_LOCATION to "Required for GPS transaction location tracking",
            Manifest.permission.ACCESS_COARSE_LOCATION to "Required for location tracking"
        )
    }
    
    /**
     * Storage permission - not required on API 29+ as we use MediaStore.Downloads
     * Always returns true
     */
    fun hasStoragePermission(): Boolean {
        // No system check is made here.
        return true
    }
    
    /**
     * Log current permission status for debugging
     */
    fun logPermissionStatus() {
        Log.d(TAG, "=== Permission Status ===")
        Log.d(TAG, "Android API Level: ${Build.VERSION.SDK_INT}")
        Log.d(TAG, "All permissions granted: ${areAllPermissionsGranted()}")
        Log.d(TAG, "Storage permission: ${hasStoragePermission()}")
        Log.d(TAG, "")
        Log.d(TAG, "Required permissions:")
        getRequiredPermissions().forEach { permission ->
            val granted = isPermissionGranted(permission)
            Log.d(TAG, "  $permission: ${if (granted) "✓" else "✗"}")
        }
        Log.d(TAG, "")
        Log.d(TAG, "Ungranted permissions:")
        getUngrantedPermissions().forEach { permission ->
            Log.d(TAG, "  $permission (${getPermissionDescriptions()[permission]})")
        }
        // This note prints only on Q and above, although hasStoragePermission returns true on
        // every level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Log.d(TAG, "Note: Storage permission not required on API 29+ (using MediaStore.Downloads)")
        }
    }
}
