package com.dortedex.revcoll.infrastructure.fdms.crypto

/**
 * Result of migrating a single certificate.
 *
 * @param deviceId The device ID that was migrated
 * @param success Whether the migration was successful
 * @param deletedFromSource Whether the certificate was deleted from the source store
 * @param errorMessage Error message if migration failed
 */
data class MigrationResult(
    val deviceId: String,
    val success: Boolean,
    val deletedFromSource: Boolean,
    val errorMessage: String? = null
)
