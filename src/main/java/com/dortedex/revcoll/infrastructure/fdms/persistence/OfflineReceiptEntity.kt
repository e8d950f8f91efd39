package com.dortedex.revcoll.infrastructure.fdms.persistence

/**
 * Offline queue entry holding a receipt as a JSON blob.
 */
data class OfflineReceiptEntity(
    val id: String,
    
    val deviceId: String,
    
    /**
     * Full receipt data as JSON blob.
     */
    val receiptJson: String,
    
    val status: OfflineReceiptStatus = OfflineReceiptStatus.PENDING,
    
    val createdAt: Long,
    
    val lastAttemptAt: Long? = null,
    
    val nextRetryAt: Long? = null,
    
    val attemptCount: Int = 0,
    
    val lastError: String? = null,
    
    val submissionResult: String? = null,
    
    val invoiceNo: String? = null,
    
    val receiptTotal: String? = null,
    
    val fiscalDayNo: Int? = null,
    
    val receiptCounter: Long? = null,
    
    val globalNo: Long? = null,
    
    val deviceSignature: String? = null,
    
    val receiptHash: String? = null,
    
    val signature: String? = null
)
