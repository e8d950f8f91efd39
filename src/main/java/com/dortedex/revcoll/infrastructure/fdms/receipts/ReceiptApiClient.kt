package com.dortedex.revcoll.infrastructure.fdms.receipts

import com.dortedex.revcoll.infrastructure.fdms.core.Result

/**
 * Intent:
 * - Expose receipt-related FDMS operations used by the Receipts module.
 *
 * Key behaviors:
 * - Submits receipts and files, retrieves file status, and verifies receipts.
 */

interface ReceiptApiClient {

    /**
     * Submit a receipt (fiscal invoice, credit note, debit note).
     *
     * @param deviceId Device submitting the receipt
     * @param request Receipt DTO with all required fields
     * @return Result with the submission response
     */
    suspend fun submitReceipt(
        deviceId: String,
        request: SubmitReceiptRequest
    ): Result<SubmitReceiptResponse>

    /**
     * Submit a receipt file for processing.
     *
     * @param deviceId Device submitting the file
     * @param fiscalDayNo Fiscal day number for the file
     * @param fileContent Content of the file
     * @return Result with the submission response
     */
    suspend fun submitFile(
        deviceId: String,
        fiscalDayNo: Int,
        fileContent: String
    ): Result<SubmitFileResponse>

    /**
     * Get the processing status of a submitted file.
     *
     * @param deviceId Device that submitted the file
     * @param operationId Operation ID from submitFile response
     * @return Result with file status
     */
    suspend fun getFileStatus(
        deviceId: String,
        operationId: String
    ): Result<GetFileStatusResponse>

    /**
     * Verify a receipt using its verification code.
     *
     * @param deviceId Device ID
     * @param verificationCode Receipt verification code
     * @return Result with verification details
     */
    suspend fun verifyReceipt(
        deviceId: String,
        verificationCode: String
    ): Result<ReceiptVerificationResponse>
}
