/*
 * Lists the lifecycle states of a batch operation, and it can be serialized.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

import kotlinx.serialization.Serializable

@Serializable
enum class BatchOperationStatus {
    PENDING,
    PROCESSING,
    COMPLETED,
    PARTIALLY_COMPLETED,
    FAILED
}
