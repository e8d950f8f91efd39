/*
 * Models the reply to a batch-file upload: an operation id, the server's timestamp, the batch
 * status and an optional message.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.serialization.ZimraInstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * serverDate is read with ZimraInstantSerializer instead of the default Instant format; message is
 * null when the reply omits it.
 */
@Serializable
data class SubmitFileResponse(
    val operationId: String,
    @Serializable(with = ZimraInstantSerializer::class) val serverDate: Instant,
    val status: BatchOperationStatus,
    val message: String? = null,
)
