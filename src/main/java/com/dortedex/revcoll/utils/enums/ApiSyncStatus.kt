package com.dortedex.revcoll.utils.enums

/**
 * Enum representing API synchronization status
 * - PENDING: Waiting to be synced
 * - IN_PROGRESS: Currently being synced
 * - SYNCED: Successfully synced
 * - FAILED: Sync failed
 * - STRANDED: Sync stranded
 */
enum class ApiSyncStatus {
    PENDING,
    IN_PROGRESS,
    SYNCED,
    FAILED,
    STRANDED;

    companion object {
        fun fromString(value: String?): ApiSyncStatus {
            // Matches names exactly and case-sensitively. Null, unknown or differently cased text
            // falls back to PENDING.
            return entries.find { it.name == value } ?: PENDING
        }
    }
}
