/*
 * Shift kinds carrying the short string codes B, NB and PK.
 */
package com.dortedex.revcoll.utils.enums

enum class ShiftType(val shiftType: String) {
    BILLING("B"), NON_BILLING("NB"), PARKING("PK")
}
