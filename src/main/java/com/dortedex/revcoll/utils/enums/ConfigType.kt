/*
 * Two configuration kinds whose configType string equals the constant's name.
 */
package com.dortedex.revcoll.utils.enums

enum class ConfigType(val configType: String) {
    INITIAL("INITIAL"),
    DEFAULT("DEFAULT")
}
