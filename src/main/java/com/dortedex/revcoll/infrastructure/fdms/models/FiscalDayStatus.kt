/*
 * Lists the four fiscal day states, each with a numeric code and its API string, and SerialName
 * makes JSON carry that string. The companion lookups turn a code or a raw string back into a
 * state and return null for anything unmatched.
 */
package com.dortedex.revcoll.infrastructure.fdms.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents the state of the fiscal day.
 *
 * CLOSE_INITIATED requires polling until the day reaches
 * FiscalDayClosed or FiscalDayCloseFailed.
 */
@Serializable
enum class FiscalDayStatus(
    val code: Int,
    val apiValue: String
) {
    @SerialName("FiscalDayOpened")
    OPEN(0, "FiscalDayOpened"),

    @SerialName("FiscalDayClosed")
    CLOSED(1, "FiscalDayClosed"),

    @SerialName("FiscalDayCloseInitiated")
    CLOSE_INITIATED(2, "FiscalDayCloseInitiated"),

    @SerialName("FiscalDayCloseFailed")
    CLOSE_FAILED(3, "FiscalDayCloseFailed");

    /**
     * True only for CLOSE_INITIATED; OPEN, CLOSED and CLOSE_FAILED need no further polling.
     */
    val requiresPolling: Boolean
        get() = this == CLOSE_INITIATED

    companion object {
        /**
         * An unmatched code, such as 4, returns null.
         */
        fun fromCode(code: Int): FiscalDayStatus? =
            entries.firstOrNull { it.code == code }

        /**
         * Matching is exact and case-sensitive, so null or "fiscaldayopened" returns null.
         */
        fun fromApiValue(value: String?): FiscalDayStatus? = when (value) {
            "FiscalDayOpened" -> OPEN
            "FiscalDayClosed" -> CLOSED
            "FiscalDayCloseInitiated" -> CLOSE_INITIATED
            "FiscalDayCloseFailed" -> CLOSE_FAILED
            else -> null
        }
    }
}
