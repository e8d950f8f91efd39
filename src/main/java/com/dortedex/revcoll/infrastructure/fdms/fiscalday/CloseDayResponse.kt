/*
 * Decodes the server's reply to a fiscal day close request, mapping the wire field names onto
 * Kotlin properties and reading the closing time through a custom instant serializer.
 */
package com.dortedex.revcoll.infrastructure.fdms.fiscalday

import com.dortedex.revcoll.infrastructure.fdms.serialization.ZimraInstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field except operationId defaults to null, so a reply that omits those keys still decodes.
 */
@Serializable
data class CloseDayResponse(
    @SerialName("operationID") val operationId: String,
    val fiscalDayNo: Int? = null,
    @SerialName("fiscalDayClosed")
    @Serializable(with = ZimraInstantSerializer::class)
    val closeDateTime: Instant? = null,
    @SerialName("fiscalDayReceiptCount") val receiptCount: Int? = null,
    @SerialName("fiscalDayServerSignature") val serverSignature: ServerSignatureDto? = null,
    val message: String? = null
) {
    /**
     * Falls back to an empty string when the reply carries no server signature.
     */
    val closureHash: String get() = serverSignature?.hash ?: ""
}
