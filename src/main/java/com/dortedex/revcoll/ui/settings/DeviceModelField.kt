/*
 * Names the two device model fields this package distinguishes: name and version.
 */
package com.dortedex.revcoll.ui.settings

enum class DeviceModelField {
    NAME, VERSION
}
