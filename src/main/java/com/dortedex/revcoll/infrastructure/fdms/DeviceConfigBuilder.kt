/*
 * Collects device fields as mutable DSL properties and turns them into a DeviceConfig in build.
 */
package com.dortedex.revcoll.infrastructure.fdms

/**
 * Builder for device configuration.
 */
@FdmsDsl
class DeviceConfigBuilder {
    var deviceId: String = ""
    var serialNumber: String = ""
    var modelName: String = "RevColl Mobile"
    var modelVersion: String = "1.0"

    /**
     * deviceId and serialNumber start empty, so DeviceConfig's require checks throw unless both
     * are set.
     */
    fun build(): DeviceConfig = DeviceConfig(
        deviceId = deviceId,
        serialNumber = serialNumber,
        modelName = modelName,
        modelVersion = modelVersion
    )
}
