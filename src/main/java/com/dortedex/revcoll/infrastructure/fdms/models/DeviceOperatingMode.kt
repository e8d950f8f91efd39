/*
 * Device operating modes with integer codes; serialization writes the code's digit string instead
 * of the enum name.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DeviceOperatingMode(val code: Int) {
    @SerialName("0")
    TEST(0),

    @SerialName("1")
    PRODUCTION(1),

    @SerialName("2")
    SIMULATION(2);

    companion object {
        /**
         * Returns null for any code other than 0, 1 or 2.
         */
        fun fromCode(code: Int): DeviceOperatingMode? =
            DeviceOperatingMode.entries.firstOrNull { it.code == code }
    }
}
