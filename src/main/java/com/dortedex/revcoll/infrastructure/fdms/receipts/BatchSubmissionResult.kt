/*
 * Holds a batch operation's id, its status and an optional message.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

data class BatchSubmissionResult(
    val operationId: String,
    val status: BatchOperationStatus,
    val message: String?
)
