package com.dortedex.revcoll.data.database.modern.repositories.impl

import android.util.Log
import com.dortedex.revcoll.data.api.dto.PosConfigurationPackage
import com.dortedex.revcoll.data.api.mappers.toEntity
import com.dortedex.revcoll.data.api.services.ConfigurationApiService
import com.dortedex.revcoll.data.api.utils.ErrorResponseParser
import com.dortedex.revcoll.data.database.modern.dao.CompanySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.CurrencySuspendDao
import com.dortedex.revcoll.data.database.modern.dao.TaxSuspendDao
import com.dortedex.revcoll.data.database.modern.dao.UOMSuspendDao
import com.dortedex.revcoll.data.database.modern.repositories.contracts.ConfigurationSyncRepository
import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.sync.SyncEntity
import com.dortedex.revcoll.infrastructure.sync.SyncTimestampManager
import javax.inject.Inject
import retrofit2.HttpException

/**
 * Configuration sync repository implementation that handles the complete
 * configuration synchronization workflow.
 *
 * Responsibilities:
 * - Fetch configuration from API with self-contained version management
 * - Save configuration data to local database
 * - Handle configuration package processing
 */
class ConfigurationSyncRepositoryImpl @Inject constructor(
    private val configurationApiService: ConfigurationApiService,
    private val companyDao: CompanySuspendDao,
    private val taxDao: TaxSuspendDao,
    private val uomDao: UOMSuspendDao,
    private val currencyDao: CurrencySuspendDao,
    private val syncTimestampManager: SyncTimestampManager,
    private val dataStoreManager: DataStoreManager
) : ConfigurationSyncRepository {

    companion object {
        private const val TAG = "ConfigurationSyncRepositoryImpl"
    }

    override suspend fun syncConfiguration(marshalId: Long?): Result<PosConfigurationPackage?> {
        return try {
            // Direct API sync with automatic version management
            syncConfigurationFromApi(marshalId)
        } catch (e: Exception) {
            Log.e(TAG, "Configuration sync error", e)
            // The underlying exception is kept as the cause, and its message is prefixed for the
            // caller.
            Result.failure(Exception("Configuration sync failed: ${e.message}", e))
        }
    }

    override suspend fun syncConfigurationFromApi(marshalId: Long?): Result<PosConfigurationPackage?> {
        return try {
            // Get current configuration version
            val currentVersion = syncTimestampManager.getConfigurationVersion()
            // A null timestamp means no configuration sync has completed yet. That drives a full
            // fetch with no lastModifiedSinceUtc filter.
            val lastSync = syncTimestampManager.getLastSyncTime(SyncEntity.CONFIGURATION)

            // Determine if this is first sync (no lastSync timestamp) or refresh
            // First sync: fetch all data (no lastModifiedSinceUtc parameter)
            // Refresh: only fetch updated data (use lastModifiedSinceUtc)
            val isIncremental = lastSync != null
            // Currency rate history (the last 7 days) is requested only on a full sync.
            // Incremental syncs get current rates only.
            val includeCurrencyHistory = !isIncremental // Include history only for full sync

            Log.d(TAG, "Fetching configuration from API (currentVersion: $currentVersion, lastSync: $lastSync, syncType: ${if (isIncremental) "incremental" else "full"}, includeCurrencyHistory: $includeCurrencyHistory)")

            // Call configuration API with version tracking
            val response = configurationApiService.getConfigurations(
                marshalId = marshalId,
                includeInactive = false,
                configurationVersion = currentVersion,
                includeCurrencyHistory = includeCurrencyHistory,  // Include history only on first sync
                currencyHistoryDays = 7,
                lastCurrencySync = lastSync                // Null for first sync, date string for refresh
            )

            when {
                response.code() == 304 -> {
                    // Configuration unchanged - 304 Not Modified
                    Log.d(TAG, "Configuration up to date (304 Not Modified), version: $currentVersion")
                    // An unchanged configuration is a successful sync with no new package; the
                    // stored data, version and sync time are left as they were.
                    return Result.success(null)
                }
                // A successful status with an empty body is treated as an error by the else branch
                // below.
                response.isSuccessful && response.body() != null -> {
                    // Configuration fetched successfully
                    val apiResponse = response.body()!!
                    val result = apiResponse.value  // Extract value from response wrapper
                    val configPackage = result.configurationPackage

                    Log.d(TAG, "Configuration fetched from API: version=${result.version}, " +
                          "companies=1, " +
                          "taxes=${configPackage.taxes.size}, " +
                          "uoms=${configPackage.unitOfMeasures.size}, " +
                          "currencies=${configPackage.currencies.size}, " +
                          "paymentMethods=${configPackage.paymentMethods.size}")

                    // Save configuration to local database
                    saveConfigurationToDatabase(configPackage)

                    // Update version and last sync timestamp
                    syncTimestampManager.setConfigurationVersion(result.version)
                    // These run only when saveConfigurationToDatabase returns. It throws after
                    // the remaining sections if taxes, UOMs or currencies were not saved, so the
                    // version and timestamp then stay as they were. The next incremental sync
                    // asks only for changes after this point.
                    syncTimestampManager.setLastSyncTime(SyncEntity.CONFIGURATION, result.lastModified)

                    Log.d(TAG, "Configuration saved to database successfully")

                    Result.success(configPackage)
                }
                else -> {
                    val errorMessage = ErrorResponseParser.extractErrorMessage(response)
                    Log.e(TAG, "Configuration sync failed: $errorMessage")
                    // The parsed error message is only logged. The Result carries the
                    // HttpException built from the raw response.
                    Result.failure(HttpException(response))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "API configuration sync error", e)
            Result.failure(Exception("API sync failed: ${e.message}", e))
        }
    }

    /**
     * Saves configuration data to the local database and company info to the DataStore.
     */
    private suspend fun saveConfigurationToDatabase(
        configPackage: PosConfigurationPackage
    ) {
        // Each section has its own catch, so one failing section does not stop the others. This
        // outer catch rethrows whatever escapes them to the caller's try.
        try {
            // Save company info - isolate failures
            configPackage.companyInfo?.let { companyInfo ->
                try {
                    // The entity is upserted before the DataStore writes. If the upsert throws,
                    // none of the company fields below are stored.
                    companyDao.upsert(companyInfo.toEntity())

                    // Store company info in DataStore
                    companyInfo.companyName?.let { dataStoreManager.setCompanyName(it) }
                    // A null field leaves the value already in the DataStore unchanged; it is not
                    // cleared.
                    companyInfo.address?.let { dataStoreManager.setCompanyAddress(it) }
                    companyInfo.phone?.let { dataStoreManager.setCompanyPhone(it) }
                    companyInfo.email?.let { dataStoreManager.setCompanyEmail(it) }

                    // Store TIN and VAT number from company info
                    // Both TIN and VAT come from the same taxNumber field
                    companyInfo.taxNumber?.let { dataStoreManager.setCompanyTinNumber(it) }
                    // TIN and VAT are both set from taxNumber, so they always hold the same value
                    // after a sync.
                    companyInfo.taxNumber?.let { dataStoreManager.setCompanyVatNumber(it) }

                    Log.d(TAG, "Company info saved: ${companyInfo.companyName}, taxNumber: ${companyInfo.taxNumber}")
                } catch (e: Exception) {
                    Log.e(TAG, "Failed to save company info", e)
                }
            }

            var batchError: Exception? = null

            // Save taxes - isolate failures
            try {
                // Mapping happens inside the try, so a bad DTO skips the whole tax batch without
                // stopping the other sections. An empty list is still passed to upsertMultiple.
                val taxEntities = configPackage.taxes.map { it.toEntity() }
                taxDao.upsertMultiple(taxEntities)
                Log.d(TAG, "Saved ${taxEntities.size} taxes")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to save taxes", e)
                batchError = batchError ?: e
            }

            // Save UOMs - isolate failures
            try {
                val uomEntities = configPackage.unitOfMeasures.map { it.toEntity() }
                uomDao.upsertMultiple(uomEntities)
                Log.d(TAG, "Saved ${uomEntities.size} UOMs")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to save UOMs", e)
                batchError = batchError ?: e
            }

            // Save currencies - isolate failures
            try {
                val currencyEntities = configPackage.currencies.map { it.toEntity() }
                currencyDao.upsertMultiple(currencyEntities)
                Log.d(TAG, "Saved ${currencyEntities.size} currencies")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to save currencies", e)
                batchError = batchError ?: e
            }

            // Payment methods from the API are not stored
            Log.d(TAG, "Skipping payment methods sync (using enum-based payment methods)")
            batchError?.let { throw it }

        } catch (e: Exception) {
            Log.e(TAG, "Error during configuration save", e)
            throw e
        }
    }
}
