/*
 * Four states an offline queued receipt can hold; new entries default to PENDING.
 */
package com.dortedex.revcoll.infrastructure.fdms.persistence

enum class OfflineReceiptStatus {
    PENDING,
    PROCESSING,
    COMPLETED,
    FAILED
}
