/*
 * Reads the device-state record through DeviceStateDao and turns it into configuration snapshots,
 * existence checks and hour-based age checks. A record counts as a configuration only when its
 * taxpayer name is not blank, and a last-sync timestamp of zero or less means it was never synced.
 * Tax codes come from the optional ApplicableTaxDao, and only in the one-shot read.
 * getConfigurationStatus starts from the readiness reported by GetFdmsReadinessUseCase and, for
 * ready states, reads the cache again to pick a status. Every query goes back to the DAO, so no
 * state is kept between calls.
 */
package com.dortedex.revcoll.domain.usecases

import com.dortedex.revcoll.domain.models.FdmsConfigurationCache
import com.dortedex.revcoll.domain.models.FdmsReadiness
import com.dortedex.revcoll.domain.models.TaxCodeConfig
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.DeviceStateDao
import java.time.Instant
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Use case to retrieve cached FDMS configuration.
 * Provides query methods for the local cache state.
 */
@Singleton
class GetCachedFdmsConfigurationUseCase @Inject constructor(
    private val deviceStateDao: DeviceStateDao,
    private val applicableTaxDao: ApplicableTaxDao?,
    private val getFdmsReadinessUseCase: GetFdmsReadinessUseCase,
) {
    /**
     * Get the cached configuration, if available.
     * Returns null if no configuration exists.
     */
    suspend fun getCachedConfiguration(): FdmsConfigurationCache? {
        // Only the record returned by getFirst is considered; with none stored there is nothing to
        // build.
        val entity = deviceStateDao.getFirst() ?: return null

        // Only return if we have meaningful data
        if (entity.taxpayerName.isBlank()) {
            // A record whose taxpayer name is blank is treated as absent, even if its other fields
            // are filled.
            return null
        }

        // Without a tax DAO the cache carries no tax codes
        val taxCodeConfigs = applicableTaxDao?.getByDeviceId(entity.deviceId)?.map {
            // Each tax row becomes a TaxCodeConfig with its fifth and sixth arguments set to null.
            // A null DAO, or no rows for the device, gives an empty list.
            TaxCodeConfig(
                it.taxId,
                it.taxCode,
                it.taxName,
                it.taxPercent,
                null,
                null,
                it.isDefault,
            )
        } ?: emptyList()

        return FdmsConfigurationCache(
            taxpayerName = entity.taxpayerName,
            taxpayerTin = entity.taxpayerTin,
            vatNumber = entity.vatNumber,
            certificateValidTill = entity.certificateValidTill,
            qrUrl = entity.qrCodeBaseUrl,
            operatingMode = entity.operatingMode,
            taxCodes = taxCodeConfigs,
            cachedAt = if (entity.lastSyncTimestamp > 0) {
                // Example: a stored value of 1000 becomes one second after the epoch.
                Instant.ofEpochMilli(entity.lastSyncTimestamp)
            } else {
                // EPOCH is what callers see for a record that was never synced.
                Instant.EPOCH
            },
        )
    }

    /**
     * Observe cached configuration as a Flow.
     * Emits null if no configuration exists.
     */
    fun observeCachedConfiguration(): Flow<FdmsConfigurationCache?> {
        // Each emission of the DAO's device-state flow is mapped on its own, applying the same
        // blank-name rule as getCachedConfiguration; the tax DAO is never read here.
        return deviceStateDao.observeDeviceState().map { entity ->
            if (entity == null || entity.taxpayerName.isBlank()) {
                return@map null
            }

            FdmsConfigurationCache(
                taxpayerName = entity.taxpayerName,
                taxpayerTin = entity.taxpayerTin,
                vatNumber = entity.vatNumber,
                certificateValidTill = entity.certificateValidTill,
                qrUrl = entity.qrCodeBaseUrl,
                operatingMode = entity.operatingMode,
                taxCodes = emptyList(), // Tax codes are not observed
                cachedAt = if (entity.lastSyncTimestamp > 0) {
                    Instant.ofEpochMilli(entity.lastSyncTimestamp)
                } else {
                    Instant.EPOCH
                },
            )
        }
    }

    /**
     * Check if a configuration is cached.
     */
    suspend fun hasConfiguration(): Boolean {
        // Applies the same presence rule as getCachedConfiguration without building the snapshot
        // or reading tax codes.
        val entity = deviceStateDao.getFirst()
        return entity != null && entity.taxpayerName.isNotBlank()
    }

    /**
     * Get the cache age in hours.
     * Returns -1 if never cached.
     */
    suspend fun getCacheAgeHours(): Long {
        // -1 marks both a missing record and an unset timestamp, so callers cannot tell the two
        // apart.
        val entity = deviceStateDao.getFirst() ?: return -1
        if (entity.lastSyncTimestamp <= 0) return -1

        val cachedAt = Instant.ofEpochMilli(entity.lastSyncTimestamp)
        // HOURS.between counts whole hours and drops the remainder: a sync 23h59m ago gives 23. A
        // timestamp later than now gives a negative value.
        return ChronoUnit.HOURS.between(cachedAt, Instant.now())
    }

    /**
     * Check if the cache is stale.
     * Threshold is 24 hours.
     */
    suspend fun isStale(): Boolean {
        // Unlike getCacheAgeHours, a missing record or an unset timestamp counts as stale here.
        val entity = deviceStateDao.getFirst() ?: return true
        if (entity.lastSyncTimestamp <= 0) return true

        val cachedAt = Instant.ofEpochMilli(entity.lastSyncTimestamp)
        val hoursStale = ChronoUnit.HOURS.between(cachedAt, Instant.now())
        // The comparison is strict on truncated hours, so 24h50m gives 24 and is not stale; stale
        // starts at 25 whole hours.
        return hoursStale > STALE_THRESHOLD_HOURS
    }

    /**
     * Check if the cache is critically stale (>48 hours).
     */
    suspend fun isCriticallyStale(): Boolean {
        val entity = deviceStateDao.getFirst() ?: return true
        if (entity.lastSyncTimestamp <= 0) return true

        val cachedAt = Instant.ofEpochMilli(entity.lastSyncTimestamp)
        val hoursStale = ChronoUnit.HOURS.between(cachedAt, Instant.now())
        // Same rule with the 48-hour threshold: 48h59m is not critically stale, 49 whole hours is.
        return hoursStale > CRITICAL_STALE_THRESHOLD_HOURS
    }

    /**
     * Get a summary of the configuration status.
     */
    suspend fun getConfigurationStatus(): ConfigurationStatus {
        val readiness = getFdmsReadinessUseCase.getReadiness()

        // The when covers each readiness variant; NotRegistered is never produced here.
        return when (readiness) {
            is FdmsReadiness.NotConfigured -> ConfigurationStatus.Disabled
            is FdmsReadiness.CertificateOnly -> ConfigurationStatus.NotValidated
            is FdmsReadiness.CertificateExpired -> ConfigurationStatus.CertificateExpired("")
            is FdmsReadiness.ConnectionFailed -> ConfigurationStatus.NotValidated
            is FdmsReadiness.Ready -> {
                val cache = getCachedConfiguration()
                // If readiness is Ready but the cache read returns null, the status is built from
                // the readiness values, with EPOCH when no sync time is known.
                if (cache == null) {
                    ConfigurationStatus.Valid(
                        taxpayerName = readiness.taxpayerName,
                        taxCodeCount = readiness.taxCount,
                        lastUpdated = readiness.configSyncedAt ?: Instant.EPOCH,
                    )
                } else if (cache.isCriticallyStale) {
                    ConfigurationStatus.CriticallyStale(
                        lastUpdated = cache.cachedAt,
                        taxpayerName = cache.taxpayerName,
                    )
                } else if (cache.isStale) {
                    ConfigurationStatus.Stale(
                        lastUpdated = cache.cachedAt,
                        taxpayerName = cache.taxpayerName,
                    )
                } else {
                    // The tax code count reflects the rows the tax DAO returned, which is zero
                    // when that DAO is null.
                    ConfigurationStatus.Valid(
                        taxpayerName = cache.taxpayerName,
                        taxCodeCount = cache.taxCodes.size,
                        lastUpdated = cache.cachedAt,
                    )
                }
            }
            is FdmsReadiness.ReadyWithWarning -> {
                when (readiness.warningType) {
                    FdmsReadiness.WarningType.CERTIFICATE_EXPIRING_SOON -> {
                        // The expiry Instant is passed on as its string form, or null when
                        // readiness has none.
                        ConfigurationStatus.CertificateExpiringSoon(
                            taxpayerName = readiness.taxpayerName,
                            expiresAt = readiness.certificateExpiry?.toString(),
                        )
                    }
                    FdmsReadiness.WarningType.CONFIG_STALE -> {
                        // Reads the DAO again; the last-updated time falls back to EPOCH when no
                        // usable record exists.
                        ConfigurationStatus.Stale(
                            lastUpdated = getCachedConfiguration()?.cachedAt ?: Instant.EPOCH,
                            taxpayerName = readiness.taxpayerName,
                        )
                    }
                    FdmsReadiness.WarningType.NO_TAX_CODES -> {
                        // The sync time comes from the Ready value wrapped by the warning, because
                        // this branch reports no tax codes.
                        ConfigurationStatus.Valid(
                            taxpayerName = readiness.taxpayerName,
                            taxCodeCount = 0,
                            lastUpdated = readiness.ready.configSyncedAt ?: Instant.EPOCH,
                        )
                    }
                }
            }
        }
    }

    /**
     * Represents the current configuration status.
     */
    sealed class ConfigurationStatus {
        /** FDMS is not configured. */
        object Disabled : ConfigurationStatus()

        /** Configuration has not been validated. */
        object NotValidated : ConfigurationStatus()

        /** Certificate has expired. */
        data class CertificateExpired(val taxpayerName: String) : ConfigurationStatus()

        /** Certificate is expiring soon. */
        data class CertificateExpiringSoon(
            val taxpayerName: String,
            val expiresAt: String?,
        ) : ConfigurationStatus()

        /** Configuration is cached and valid. */
        data class Valid(
            val taxpayerName: String,
            val taxCodeCount: Int,
            val lastUpdated: Instant,
        ) : ConfigurationStatus()

        /** Configuration is stale. */
        data class Stale(
            val lastUpdated: Instant,
            val taxpayerName: String,
        ) : ConfigurationStatus()

        /** Configuration is critically stale. */
        data class CriticallyStale(
            val lastUpdated: Instant,
            val taxpayerName: String,
        ) : ConfigurationStatus()

        /** Device is not registered. */
        object NotRegistered : ConfigurationStatus()
    }

    /**
     * Both thresholds are whole hours and are compared with a strict greater-than against
     * truncated hour counts.
     */
    companion object {
        private const val STALE_THRESHOLD_HOURS = 24L
        private const val CRITICAL_STALE_THRESHOLD_HOURS = 48L
    }
}
