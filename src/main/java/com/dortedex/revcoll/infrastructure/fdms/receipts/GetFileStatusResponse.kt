package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.serialization.ZimraInstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * Response with operation status.
 */
@Serializable
data class GetFileStatusResponse(
    val operationId: String,
    val status: BatchOperationStatus,
    val progress: Int = 0,
    val totalReceipts: Int = 0,
    val processedReceipts: Int = 0,
    val failedReceipts: Int = 0,
    val errors: List<BatchReceiptError> = emptyList(),
    @Serializable(with = ZimraInstantSerializer::class)
    val completedAt: Instant? = null,
)
