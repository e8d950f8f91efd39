/*
 * Meets the ReceiptOperations contract without submitting or checking any receipt. Every suspend
 * method finishes without suspending and returns a failed Result from FdmsError.unexpected with
 * one fixed message, whatever receipt or signature it is given. Nothing is stored, so a receipt
 * passed to submitInvoice is not later found by getStatus or verify.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations.stubs

import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import com.dortedex.revcoll.infrastructure.fdms.models.Receipt
import com.dortedex.revcoll.infrastructure.fdms.operations.FiscalizedReceipt
import com.dortedex.revcoll.infrastructure.fdms.operations.ReceiptOperations
import com.dortedex.revcoll.infrastructure.fdms.operations.ReceiptStatus
import com.dortedex.revcoll.infrastructure.fdms.operations.VerificationResult

/**
 * Stub implementation of ReceiptOperations.
 *
 * Every operation returns an unexpected-error failure.
 */
class ReceiptOperationsStub : ReceiptOperations {
    override suspend fun submitInvoice(receipt: Receipt): Result<FiscalizedReceipt> =
        Result.failure(FdmsError.unexpected("Not implemented - will be added in add-fdms-receipt-operations"))

    /**
     * Invoice, credit note and debit note submissions fail alike, and the receipt's content is
     * never read.
     */
    override suspend fun submitCreditNote(receipt: Receipt): Result<FiscalizedReceipt> =
        Result.failure(FdmsError.unexpected("Not implemented - will be added in add-fdms-receipt-operations"))

    override suspend fun submitDebitNote(receipt: Receipt): Result<FiscalizedReceipt> =
        Result.failure(FdmsError.unexpected("Not implemented - will be added in add-fdms-receipt-operations"))

    /**
     * An empty or unknown deviceSignature yields the same failure as a valid one.
     */
    override suspend fun getStatus(deviceSignature: String): Result<ReceiptStatus> =
        Result.failure(FdmsError.unexpected("Not implemented - will be added in add-fdms-receipt-operations"))

    override suspend fun verify(receipt: Receipt): Result<VerificationResult> =
        Result.failure(FdmsError.unexpected("Not implemented - will be added in add-fdms-receipt-operations"))
}
