package com.dortedex.revcoll.infrastructure.fdms.operations

import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.models.Receipt

/**
 * Interface for receipt operations
 */
interface ReceiptOperations {

    /**
     * Submit a fiscal invoice
     */
    suspend fun submitInvoice(receipt: Receipt): Result<FiscalizedReceipt>

    /**
     * Submit a credit note
     */
    suspend fun submitCreditNote(receipt: Receipt): Result<FiscalizedReceipt>

    /**
     * Submit a debit note
     */
    suspend fun submitDebitNote(receipt: Receipt): Result<FiscalizedReceipt>

    /**
     * Get receipt status by device signature
     */
    suspend fun getStatus(deviceSignature: String): Result<ReceiptStatus>

    /**
     * Verify receipt signature
     */
    suspend fun verify(receipt: Receipt): Result<VerificationResult>
}
