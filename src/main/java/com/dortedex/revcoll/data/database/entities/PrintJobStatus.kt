package com.dortedex.revcoll.data.database.entities

/**
 * Print job status constants.
 */
object PrintJobStatus {
    /** Job created, waiting in queue */
    const val PENDING = "PENDING"

    /** Currently being processed */
    const val PROCESSING = "PROCESSING"

    /** Successfully printed */
    const val SUCCESS = "SUCCESS"

    /** Failed, scheduled for retry */
    const val FAILED = "FAILED"

    /** Failed permanently (max retries exceeded) */
    const val PERMANENT_FAILED = "PERMANENT_FAILED"
}
