/*
 * Shift actions mapped to numeric codes 100, 200 and 300 through shiftAction().
 */
package com.dortedex.revcoll.utils.enums

enum class ShiftAction(private val value: Int) {
    START_SHIFT(100),
    END_SHIFT(200),
    CANCEL_SHIFT(300);
    fun shiftAction() = value
}
