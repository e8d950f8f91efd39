/*
 * Holds what FDMS returns after registering a device: the device id, the certificate bytes, an
 * optional certificate password and an optional message. equals and hashCode are written by hand
 * so that results are compared on the certificate's contents.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

/**
 * Result of device registration with FDMS
 */
data class DeviceRegistrationResult(
    val deviceId: String,
    val certificateData: ByteArray,
    val certificatePassword: String?,
    val message: String?
) {
    // Certificate bytes are compared by content, not by array identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DeviceRegistrationResult

        if (deviceId != other.deviceId) return false
        if (!certificateData.contentEquals(other.certificateData)) return false
        if (certificatePassword != other.certificatePassword) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        // Uses the content hash so that two results that are equal by content also hash alike,
        // which keeps hashCode consistent with equals.
        result = 31 * result + certificateData.contentHashCode()
        // A null password or message adds 0 to the hash.
        result = 31 * result + (certificatePassword?.hashCode() ?: 0)
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }
}
