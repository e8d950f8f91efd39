/*
 * Shows a snapshot of a batch operation's progress, counts and per-receipt errors.
 */
package com.dortedex.revcoll.infrastructure.fdms.receipts

data class BatchStatus(
    val operationId: String,
    val status: BatchOperationStatus,
    val progress: Int,
    val totalReceipts: Int,
    val processedReceipts: Int,
    val failedReceipts: Int,
    val errors: List<BatchReceiptError>
) {
    /**
     * True for the three end states, and false while the batch is PENDING or PROCESSING.
     */
    val isComplete: Boolean
        get() = status == BatchOperationStatus.COMPLETED ||
                status == BatchOperationStatus.PARTIALLY_COMPLETED ||
                status == BatchOperationStatus.FAILED
}
