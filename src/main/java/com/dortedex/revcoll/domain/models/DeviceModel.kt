/*
 * Wraps a possibly null Bluetooth device with a mutable connection flag.
 */
package com.dortedex.revcoll.domain.models

import android.bluetooth.BluetoothDevice

class DeviceModel(val device: BluetoothDevice?) {
    var isConnected: Boolean = false

    /**
     * Equality and hashing use only the device, ignoring isConnected, so two wrappers around null
     * devices are equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is DeviceModel) {
            this.device == other.device
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return device?.hashCode() ?: 0
    }
}
