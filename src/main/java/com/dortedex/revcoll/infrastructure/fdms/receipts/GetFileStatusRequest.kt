package com.dortedex.revcoll.infrastructure.fdms.receipts

import kotlinx.serialization.Serializable

/**
 * Request to check the status of batch operations.
 *
 * @property operationId The operation ID to check
 */
@Serializable
data class GetFileStatusRequest(
    val operationId: String,
)
