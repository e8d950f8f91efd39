package com.dortedex.revcoll.data.database.entities

/**
 * Print job with its retry state.
 *
 * ## Job Statuses
 * - PENDING - Job created, waiting for processing
 * - PROCESSING - Currently being executed
 * - SUCCESS - Successfully printed
 * - FAILED - Failed, will retry
 * - PERMANENT_FAILED - Failed after max retries
 */
data class PrintJobEntity(
    /** Unique job identifier */
    val id: Long = 0,

    /** Reference to the transaction (for receipts) */
    val transactionId: Long? = null,

    /** Reference to the shift (for shift reports) */
    val shiftId: Long? = null,

    /** Job type: RECEIPT, SHIFT_REPORT, TEST_PAGE */
    val jobType: String,

    /** Print option if applicable */
    val printOption: String? = null,

    /** Whether this is a fiscal receipt */
    val isFiscal: Boolean = true,

    /** Printer language at time of job creation */
    val printerLanguage: String,

    /** Current job status */
    val status: String = PrintJobStatus.PENDING,

    /** Number of retry attempts */
    val retryCount: Int = 0,

    /** Maximum retries */
    val maxRetries: Int = 3,

    /** Error message from last failure */
    val lastError: String? = null,

    /** Scheduled retry time */
    val nextRetryAt: Long? = null,

    /** Priority for processing */
    val priority: Int = 0,

    /** Creation timestamp */
    val createdAt: Long,

    /** Last update timestamp */
    val updatedAt: Long
)
