package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.serialization.ZimraLocalDateTimeSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response from opening a fiscal day.
 */
@Serializable
data class OpenDayResponse(
    /** Operation ID returned by the server. */
    @SerialName("operationID")
    val operationId: String,
    /** The fiscal day number that was opened */
    val fiscalDayNo: Int,
    /** Server-reported open timestamp, read from `fiscalDayOpened`. */
    @SerialName("fiscalDayOpened")
    @Serializable(with = ZimraLocalDateTimeSerializer::class)
    val serverDateTime: Instant? = null,
    val message: String? = null
)
