/*
 * The three status levels that DeviceInfo maps its certificate flags onto.
 */
package com.dortedex.revcoll.ui.fdms

enum class DeviceStatusColor {
    GREEN,
    AMBER,
    RED,
}
