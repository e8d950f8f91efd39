/*
 * Builds a fixed subject DN string from a serial number and device id.
 */
package com.dortedex.revcoll.infrastructure.fdms.device

object CsrSubjectDnBuilder {
    fun build(serialNumber: String, deviceId: Int): String {
        val sn = serialNumber.take(20)
        // For example, deviceId 42 becomes 0000000042, and a serial over 20 characters is cut to
        // its first 20.
        val id = deviceId.toString().padStart(10, '0')
        return "CN=ZIMRA-$sn-$id,O=Zimbabwe Revenue Authority,C=ZW"
    }
}
