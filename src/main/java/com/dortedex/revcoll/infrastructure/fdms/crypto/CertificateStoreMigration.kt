package com.dortedex.revcoll.infrastructure.fdms.crypto

import android.util.Log
import com.dortedex.revcoll.infrastructure.fdms.core.FdmsError
import com.dortedex.revcoll.infrastructure.fdms.core.Result
import java.security.PrivateKey
import java.security.cert.X509Certificate

/**
 * Utility for migrating certificates between different storage backends.
 *
 * Supports migration from:
 * - File-based storage to KeyStore storage
 * - KeyStore storage to File-based storage
 */
class CertificateStoreMigration(
    private val sourceStore: CertificateStore,
    private val targetStore: CertificateStore
) {
    /**
     * Migrates a single device certificate from source to target store.
     *
     * @param deviceId The device identifier.
     * @param password Password for the source store.
     * @param targetPassword Password for the target store.
     * @param deleteFromSource Whether to delete from source after migration.
     * @return Result indicating success or failure.
     */
    suspend fun migrateDevice(
        deviceId: String,
        password: CharArray,
        targetPassword: CharArray = password,
        deleteFromSource: Boolean = false
    ): Result<MigrationResult> {
        // Only the device id is logged here. The passwords never appear in log output.
        Log.i(TAG, "Starting migration for device: $deviceId")

        // Check if certificate exists in source
        if (!sourceStore.hasCertificate(deviceId)) {
            // Checking first means a missing device gives certificateNotFound, not whatever error
            // the load would raise.
            return Result.failure(FdmsError.certificateNotFound(deviceId))
        }

        // Load from source
        val certResult: Result<X509Certificate?> = sourceStore.loadCertificate(deviceId, password)
        if (certResult.isFailure) {
            // Source errors are passed through unchanged, so the caller sees the store's own error
            // list.
            return Result.failure((certResult as Result.Failure).errors)
        }
        // A success holding null is treated as a missing certificate, the same as failing the
        // existence check.
        val certificate = (certResult as Result.Success<X509Certificate?>).value
            ?: return Result.failure(FdmsError.certificateNotFound(deviceId))

        // The private key is read with the same source password as the certificate.
        val keyResult: Result<PrivateKey?> = sourceStore.loadPrivateKey(deviceId, password)
        if (keyResult.isFailure) {
            return Result.failure((keyResult as Result.Failure).errors)
        }
        val privateKey = (keyResult as Result.Success<PrivateKey?>).value
            ?: return Result.failure(FdmsError(
                code = "PRIVATE_KEY_NOT_FOUND",
                message = "Private key not found for device: $deviceId",
                category = FdmsError.ErrorCategory.CERTIFICATE
            ))

        // Save to target
        val saveResult = targetStore.saveCertificate(deviceId, certificate, privateKey, targetPassword)
        // Nothing has been deleted yet, so a failed save leaves the source copy in place.
        if (saveResult.isFailure) {
            return Result.failure((saveResult as Result.Failure).errors)
        }

        // Optionally delete from source
        var deleted = false
        if (deleteFromSource) {
            // Deletion is attempted only after the target save succeeded. If it fails, this is
            // only logged and the migration is still reported as successful, with
            // deletedFromSource false.
            val deleteResult = sourceStore.deleteCertificate(deviceId)
            deleted = !deleteResult.isFailure
            if (deleteResult.isFailure) {
                Log.w(TAG, "Failed to delete from source after migration: $deviceId")
            }
        }

        Log.i(TAG, "Migration completed for device: $deviceId")
        return Result.success(MigrationResult(
            deviceId = deviceId,
            success = true,
            deletedFromSource = deleted
        ))
    }

    /**
     * Migrates all certificates from source to target store.
     *
     * @param password Password for the source store.
     * @param targetPassword Password for the target store.
     * @param deleteFromSource Whether to delete from source after migration.
     * @return Result with migration summary.
     */
    suspend fun migrateAll(
        password: CharArray,
        targetPassword: CharArray = password,
        deleteFromSource: Boolean = false
    ): Result<MigrationSummary> {
        // Devices are migrated one after another, each with the same passwords and delete flag.
        val devices = sourceStore.listDevices()
        Log.i(TAG, "Starting migration for ${devices.size} devices")

        val results = mutableListOf<MigrationResult>()
        var successCount = 0
        var failureCount = 0

        // A failing device does not stop the loop. Later devices are still attempted.
        for (deviceId in devices) {
            val result = migrateDevice(deviceId, password, targetPassword, deleteFromSource)
            when (result) {
                is Result.Success -> {
                    results.add(result.value)
                    successCount++
                }
                is Result.Failure -> {
                    // Every failure path in migrateDevice returns before any delete, so a failed
                    // device was never removed from the source.
                    results.add(MigrationResult(
                        deviceId = deviceId,
                        success = false,
                        deletedFromSource = false,
                        errorMessage = result.primaryError.message
                    ))
                    failureCount++
                }
            }
        }

        Log.i(TAG, "Migration completed: $successCount success, $failureCount failures")
        // This is always a success, even when every device failed. Callers must read failureCount
        // or results. An empty source gives zero counts and an empty list.
        return Result.success(MigrationSummary(
            totalDevices = devices.size,
            successCount = successCount,
            failureCount = failureCount,
            results = results
        ))
    }

    companion object {
        private const val TAG = "CertStoreMigration"

        /**
         * Creates a migration from file storage to KeyStore storage.
         */
        fun fileToKeyStore(
            fileStore: FileCertificateStore,
            keyStoreStore: KeyStoreCertificateStore
        ): CertificateStoreMigration {
            // The first argument is the source and the second is the target, so the argument order
            // sets the direction.
            return CertificateStoreMigration(fileStore, keyStoreStore)
        }

        /**
         * Creates a migration from KeyStore storage to file storage.
         */
        fun keyStoreToFile(
            keyStoreStore: KeyStoreCertificateStore,
            fileStore: FileCertificateStore
        ): CertificateStoreMigration {
            return CertificateStoreMigration(keyStoreStore, fileStore)
        }
    }
}
