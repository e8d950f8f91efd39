package com.dortedex.revcoll.infrastructure.fdms

/**
 * Device configuration for FDMS operations.
 */
data class DeviceConfig(
    /**
     * Device ID.
     */
    val deviceId: String,

    /**
     * Serial number of the device.
     */
    val serialNumber: String,

    /**
     * Model name of the device software.
     */
    val modelName: String = "RevColl Mobile",

    /**
     * Model version of the device software.
     */
    val modelVersion: String = "1.0"
) {
    /**
     * Rejects empty or whitespace-only values, so no DeviceConfig can exist with a blank ID or
     * serial number.
     */
    init {
        require(deviceId.isNotBlank()) { "Device ID cannot be blank" }
        require(serialNumber.isNotBlank()) { "Serial number cannot be blank" }
    }
}
