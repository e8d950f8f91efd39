/*
 * Renders PermissionsStep in two Compose previews on a gray background. Both previews pass the
 * same two required permission entries and differ only in grant status. The empty
 * onRequestPermissions lambdas mean tapping the request action does nothing in the preview.
 */
package com.dortedex.revcoll.ui.setup.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dortedex.revcoll.ui.setup.PermissionItemState

/**
 * Previews for PermissionsStep.
 */
@Preview(name = "PermissionsStep - Needs Grant", showBackground = true, backgroundColor = 0xFF808080)
@Composable
private fun PermissionsStepPreview() {
    // Location is not granted, so allGranted is false. PermissionsStep takes the flag as its own
    // argument rather than deriving it from this list, so the flag and the isGranted values are
    // kept in agreement by hand.
    PermissionsStep(
        permissionItems = listOf(
            PermissionItemState(
                name = "Bluetooth",
                description = "Required for printer connectivity",
                isGranted = true,
                isRequired = true,
                permissionKey = "BLUETOOTH"
            ),
            PermissionItemState(
                name = "Location",
                description = "Required for Bluetooth scanning",
                isGranted = false,
                isRequired = true,
                permissionKey = "LOCATION"
            )
        ),
        allGranted = false,
        onRequestPermissions = {}
    )
}

/**
 * This preview shows the state after every required permission has been granted.
 */
@Preview(name = "PermissionsStep - All Granted", showBackground = true, backgroundColor = 0xFF808080)
@Composable
private fun PermissionsStepGrantedPreview() {
    // The items match the first preview except for Location's isGranted, so any visual difference
    // comes from grant state alone.
    PermissionsStep(
        permissionItems = listOf(
            PermissionItemState(
                name = "Bluetooth",
                description = "Required for printer connectivity",
                isGranted = true,
                isRequired = true,
                permissionKey = "BLUETOOTH"
            ),
            PermissionItemState(
                name = "Location",
                description = "Required for Bluetooth scanning",
                isGranted = true,
                isRequired = true,
                permissionKey = "LOCATION"
            )
        ),
        allGranted = true,
        onRequestPermissions = {}
    )
}
