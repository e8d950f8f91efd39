/*
 * Holds one receipt's device signature and submission status, plus a global number and message
 * that may each be null.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

data class ReceiptStatus(
    val deviceSignature: String,
    val globalNo: Long?,
    val status: ReceiptSubmissionStatus,
    val message: String?
)
