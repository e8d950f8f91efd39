package com.dortedex.revcoll.infrastructure

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dortedex.revcoll.R

// Wrapper for runtime permissions (Bluetooth, Location, etc.)
// Handles permission checks, requests, and rationale display
class PermissionsManager(private val context: Context) {

    companion object {
        // Request codes for different permission groups
        const val PERMISSION_REQUEST_CODE_BLUETOOTH = 1001
        const val PERMISSION_REQUEST_CODE_LOCATION = 1002
        const val PERMISSION_REQUEST_CODE_STORAGE = 1003
        const val PERMISSION_REQUEST_CODE_ALL = 1004
    }

    /**
     * Enum representing different permission groups required by the app
     */
    enum class Permission(
        // List of manifest permissions in this group
        val manifestPermissions: List<String>,
        // String resource for user-friendly explanation
        val rationaleRes: Int,
        // Whether this permission is critical for core functionality
        val isRequired: Boolean = true,
        // Minimum API level at which this permission group applies
        val minSdkVersion: Int = Build.VERSION_CODES.BASE
    ) {
        /**
         * The list is chosen once, when the enum is first loaded, from the running SDK level. From
         * Android 12 (S) on, the group needs BLUETOOTH_CONNECT and BLUETOOTH_SCAN; below that it
         * uses the single legacy BLUETOOTH permission. With the default minimum of BASE, this
         * group is applicable on every version.
         */
        BLUETOOTH(
            manifestPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                listOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN
                )
            } else {
                listOf(Manifest.permission.BLUETOOTH)
            },
            rationaleRes = R.string.permission_bluetooth_rationale
        ),

        LOCATION(
            manifestPermissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION),
            rationaleRes = R.string.permission_location_rationale,
            isRequired = true,
            minSdkVersion = Build.VERSION_CODES.M
        ),

        /**
         * Because isApplicable() is overridden to false, STORAGE is skipped by every check,
         * request and missing list, whatever its minSdkVersion and isRequired say.
         */
        STORAGE(
            // Legacy storage permission; never applicable, so it is never checked or requested.
            manifestPermissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            rationaleRes = R.string.permission_storage_rationale,
            isRequired = false,
            minSdkVersion = Build.VERSION_CODES.O
        ) {
            override fun isApplicable(): Boolean = false
        };

        // Returns true if this permission is applicable to current API level
        open fun isApplicable(): Boolean = Build.VERSION.SDK_INT >= minSdkVersion
    }

    /**
     * Result returned from permission request callbacks
     */
    sealed class PermissionResult {
        object Granted : PermissionResult()
        object Cancelled : PermissionResult()
        data class Denied(val deniedPermissions: List<String>) : PermissionResult()
    }

    /**
     * Checks if a specific permission group is granted
     *
     * @param permission The permission group to check
     * @return true if all permissions in group are granted, false otherwise
     */
    fun isPermissionGranted(permission: Permission): Boolean {
        // A group that does not apply counts as granted, so it never shows up as missing or blocks
        // the required check.
        if (!permission.isApplicable()) return true // Not needed on this Android version

        // Every manifest permission in the group must be granted; a single denial makes the whole
        // group ungranted.
        return permission.manifestPermissions.all { manifestPermission ->
            ContextCompat.checkSelfPermission(
                context,
                manifestPermission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Checks if all required permissions are granted
     *
     * @return true if all required permissions (Bluetooth + Location) are granted
     */
    fun areAllRequiredPermissionsGranted(): Boolean {
        // Optional groups and groups that do not apply to this version are excluded, so they never
        // make this return false.
        val requiredPermissions = Permission.values()
            .filter { it.isRequired && it.isApplicable() }

        return requiredPermissions.all { isPermissionGranted(it) }
    }

    /**
     * Gets list of required permissions that are missing
     *
     * @return List of Permission groups that need to be requested
     */
    fun getMissingRequiredPermissions(): List<Permission> {
        return Permission.values()
            .filter { it.isRequired && it.isApplicable() && !isPermissionGranted(it) }
    }

    /**
     * Get list of missing permissions (both required and optional)
     * Filters out permissions that don't apply to the current Android version
     *
     * @return List of applicable Permission enums that are not granted
     */
    fun getMissingPermissions(): List<Permission> {
        return Permission.values()
            .filter { it.isApplicable() && !isPermissionGranted(it) }
    }

    /**
     * Get list of manifest permissions that are not granted yet
     * Used for ActivityCompat.requestPermissions() which needs manifest permission strings
     *
     * @return List of missing manifest permission strings
     */
    fun getUngrantedRequiredPermissions(): List<String> {
        // The result is flattened to individual strings across groups, in enum order, so it can be
        // passed straight to requestPermissions.
        return Permission.values()
            .filter { it.isRequired && it.isApplicable() }
            .flatMap { it.manifestPermissions }
            .filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
    }

    /**
     * Checks if user should be shown rationale for a permission
     * (Meaning: they denied it once before but didn't check "don't ask again")
     *
     * @param activity The current activity
     * @param permission The permission to check
     * @return true if rationale should be shown, false otherwise
     */
    fun shouldShowRationale(
        activity: Activity,
        permission: Permission
    ): Boolean {
        if (!permission.isApplicable()) return false

        // A rationale is due if any single permission in the group would show one, even if the
        // others would not.
        return permission.manifestPermissions.any { manifestPermission ->
            ActivityCompat.shouldShowRequestPermissionRationale(
                activity,
                manifestPermission
            )
        }
    }

    /**
     * Requests permissions from the user (non-blocking, async)
     *
     * Uses ActivityCompat.requestPermissions which returns immediately.
     * Results are delivered via Activity.onRequestPermissionsResult callback.
     *
     * @param activity The current activity
     * @param permission The permission group to request
     * @param requestCode Request code for callback identification
     */
    fun requestPermission(
        activity: Activity,
        permission: Permission,
        requestCode: Int
    ) {
        if (!permission.isApplicable()) return

        // Permissions that are already granted are dropped, so the dialog asks only for the rest.
        val permissionsToRequest = permission.manifestPermissions
            .filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
            .toTypedArray()

        // When nothing is left to ask, no request is made, and onRequestPermissionsResult is not
        // called for this requestCode.
        if (permissionsToRequest.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                activity,
                permissionsToRequest,
                requestCode
            )
        }
    }

    /**
     * Requests all required permissions at once
     *
     * Convenience method that requests both Bluetooth and Location permissions.
     *
     * @param activity The current activity
     */
    fun requestAllRequiredPermissions(activity: Activity) {
        // Every missing required permission goes into one request under
        // PERMISSION_REQUEST_CODE_ALL, so all the results come back in a single callback.
        val permissionsToRequest = Permission.values()
            .filter { it.isRequired && it.isApplicable() }
            .flatMap { it.manifestPermissions }
            .filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
            .toTypedArray()

        if (permissionsToRequest.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                activity,
                permissionsToRequest,
                PERMISSION_REQUEST_CODE_ALL
            )
        }
    }

    /**
     * Processes the result of a permission request.
     * Call this from Activity.onRequestPermissionsResult()
     *
     * @param permissions List of all permission strings requested
     * @param grantResults IntArray of PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED
     * @return PermissionResult indicating the outcome
     */
    fun handlePermissionResult(
        permissions: Array<out String>,
        grantResults: IntArray
    ): PermissionResult {
        // If grant results are empty, dialog was cancelled
        if (grantResults.isEmpty() || permissions.isEmpty()) {
            // Android delivers empty arrays when the request is interrupted before the user
            // answers, so this is reported as Cancelled rather than Denied.
            return PermissionResult.Cancelled
        }

        // Check which permissions were denied
        val deniedPermissions = permissions
            .filterIndexed { index, _ -> grantResults[index] != PackageManager.PERMISSION_GRANTED }

        // Each grantResults[index] is paired with permissions[index], so grantResults must be at
        // least as long as permissions or indexing throws. Denied keeps the strings in request
        // order.
        return if (deniedPermissions.isEmpty()) {
            PermissionResult.Granted
        } else {
            PermissionResult.Denied(deniedPermissions)
        }
    }

    /**
     * Gets the rationale text for a permission.
     * @param permission The permission enum
     * @return String describing why this permission is needed
     */
    fun getRationaleText(permission: Permission): String {
        return context.getString(permission.rationaleRes)
    }
}
