/*
 * Holds a device's identity, taxpayer and branch details, plus its certificate state. It derives a
 * status colour and a status text from two certificate flags. Expiry takes precedence: if both
 * flags are true, the result is RED with "Certificate Expired".
 */
package com.dortedex.revcoll.ui.fdms

import java.time.Instant

data class DeviceInfo(
    val deviceId: String,
    val deviceSerial: String?,
    val taxpayerName: String?,
    val tin: String?,
    val vatNumber: String?,
    val branchName: String? = null,
    val branchAddress: String? = null,
    val branchPhone: String? = null,
    val branchEmail: String? = null,
    val certificateValidUntil: Instant?,
    val certificateExpired: Boolean,
    val certificateExpiringWarning: Boolean = false,
) {
    /**
     * Recomputed on every read from the flags alone. certificateValidUntil is never consulted, so
     * the flags must be kept consistent with it.
     */
    val statusColor: DeviceStatusColor
        get() = when {
            certificateExpired -> DeviceStatusColor.RED
            certificateExpiringWarning -> DeviceStatusColor.AMBER
            else -> DeviceStatusColor.GREEN
        }

    val statusText: String
        get() = when {
            certificateExpired -> "Certificate Expired"
            certificateExpiringWarning -> "Certificate Expiring Soon"
            else -> "Registered"
        }
}
