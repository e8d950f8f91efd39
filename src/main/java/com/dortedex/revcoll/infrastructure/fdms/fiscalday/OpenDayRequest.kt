package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.serialization.ZimraLocalDateTimeSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request to open a fiscal day.
 *
 * [openDateTime] is sent as `fiscalDayOpened`.
 */
@Serializable
data class OpenDayRequest(
    /** Fiscal day number to open; omitted when null. */
    val fiscalDayNo: Int? = null,
    @SerialName("fiscalDayOpened")
    @Serializable(with = ZimraLocalDateTimeSerializer::class)
    val openDateTime: Instant
)
