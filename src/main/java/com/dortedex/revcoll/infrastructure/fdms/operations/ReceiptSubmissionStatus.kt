/*
 * Lists the four states a receipt submission can report, with UNKNOWN as a separate value.
 */
package com.dortedex.revcoll.infrastructure.fdms.operations

enum class ReceiptSubmissionStatus {
    PENDING,
    ACCEPTED,
    REJECTED,
    UNKNOWN
}
