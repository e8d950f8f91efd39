package com.dortedex.revcoll.ui.setup

/**
 * The permissions the wizard asks for, as shown on the permissions step before any is granted.
 */
object SetupPermissions {
    fun getRequiredPermissions(): List<PermissionItemState> = listOf(
        PermissionItemState("Bluetooth", "Required for printer connectivity", isGranted = false, permissionKey = "BLUETOOTH"),
        PermissionItemState("Location", "Required for Bluetooth scanning", isGranted = false, permissionKey = "LOCATION"),
    )
}
