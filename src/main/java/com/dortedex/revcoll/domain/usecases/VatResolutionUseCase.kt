package com.dortedex.revcoll.domain.usecases

import com.dortedex.revcoll.infrastructure.DataStoreManager
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxDao
import com.dortedex.revcoll.infrastructure.fdms.persistence.ApplicableTaxEntity
import javax.inject.Inject
import javax.inject.Singleton

/**
 * VatResolutionUseCase - single source of truth for VAT rate resolution.
 *
 * VAT PRIORITY ORDER:
 * 1. FDMS Device Configuration (applicable_tax entity)
 * 2. If FDMS applicable taxes are missing or unavailable -> NotConfigured result,
 *    or DEFAULT_VAT_RATE where a concrete rate is required
 */
@Singleton
class VatResolutionUseCase @Inject constructor(
    private val dataStoreManager: DataStoreManager,
    private val applicableTaxDao: ApplicableTaxDao?
) {

    companion object {
        /**
         * This is a fraction, not a percentage. It is used whenever FDMS gives no rate.
         */
        const val DEFAULT_VAT_RATE = 0.15
    }

    sealed class ResolutionResult {
        data class FdmsResolved(
            val taxCode: String,
            val taxRate: Double,
            val taxName: String,
            val source: String = "FDMS Device Configuration"
        ) : ResolutionResult()

        data class NotConfigured(
            val reason: String
        ) : ResolutionResult()
    }

    /**
     * Resolve default VAT rate.
     * Returns a setup error state when FDMS tax configuration is not available.
     */
    suspend fun resolveDefault(): ResolutionResult {
        val deviceId = dataStoreManager.getFdmsDeviceId()

        // An empty device id is treated the same as a missing one. The DAO is nullable, so both
        // checks must pass before any query runs.
        if (deviceId.isNullOrEmpty() || applicableTaxDao == null) {
            return ResolutionResult.NotConfigured("FDMS device not registered or no tax rates configured")
        }

        val fdmsTax = applicableTaxDao.getDefault(deviceId)
        if (fdmsTax != null) {
            return ResolutionResult.FdmsResolved(
                taxCode = fdmsTax.taxCode,
                taxRate = fdmsTax.taxPercent / 100.0,
                taxName = fdmsTax.taxName
            )
        }

        // A registered device with no default row gives the same reason text as an unregistered
        // one, so callers cannot tell the two apart.
        return ResolutionResult.NotConfigured("FDMS device not registered or no tax rates configured")
    }

    /**
     * Resolve VAT rate for a specific tax code.
     * Returns a setup error state when the code is not found in FDMS configuration.
     */
    suspend fun resolveByTaxCode(taxCode: String): ResolutionResult {
        val deviceId = dataStoreManager.getFdmsDeviceId()

        if (!deviceId.isNullOrEmpty() && applicableTaxDao != null) {
            val fdmsTax = applicableTaxDao.getByTaxCode(deviceId, taxCode)
            if (fdmsTax != null) {
                return ResolutionResult.FdmsResolved(
                    taxCode = fdmsTax.taxCode,
                    taxRate = fdmsTax.taxPercent / 100.0,
                    taxName = fdmsTax.taxName
                )
            }
        }

        return ResolutionResult.NotConfigured("Tax code $taxCode not found in FDMS configuration")
    }

    /**
     * Get all available tax rates.
     * Returns a single default VAT entry when FDMS tax configuration is not available.
     */
    suspend fun getAvailableTaxRates(): List<TaxRateInfo> {
        val deviceId = dataStoreManager.getFdmsDeviceId()

        if (!deviceId.isNullOrEmpty() && applicableTaxDao != null) {
            val fdmsTaxes = applicableTaxDao.getByDeviceId(deviceId)
            if (fdmsTaxes.isNotEmpty()) {
                return fdmsTaxes.map { tax ->
                    TaxRateInfo(
                        taxCode = tax.taxCode,
                        taxRate = tax.taxPercent / 100.0,
                        taxName = tax.taxName,
                        isDefault = tax.isDefault,
                        source = TaxSource.FDMS
                    )
                }
            }
        }

        // The returned list is never empty. Without FDMS rows it holds exactly one entry: code "A"
        // at DEFAULT_VAT_RATE, marked default.
        return listOf(
            TaxRateInfo(
                taxCode = "A",
                taxRate = DEFAULT_VAT_RATE,
                taxName = "VAT",
                isDefault = true,
                source = TaxSource.DEFAULT
            )
        )
    }

    /**
     * Check if FDMS tax configuration is available.
     */
    suspend fun hasFdmsTaxConfiguration(): Boolean {
        val deviceId = dataStoreManager.getFdmsDeviceId()
        if (deviceId.isNullOrEmpty() || applicableTaxDao == null) return false
        // A count query answers this without loading the tax rows.
        return applicableTaxDao.countByDeviceId(deviceId) > 0
    }

    /**
     * Get the effective VAT rate for display and calculations.
     * Returns the default FDMS tax rate or DEFAULT_VAT_RATE when not configured.
     */
    suspend fun getEffectiveVatRate(): Double {
        // Callers always get a rate back. NotConfigured becomes DEFAULT_VAT_RATE, so 100.00 gives
        // 15.00 tax when nothing is set up.
        return when (val result = resolveDefault()) {
            is ResolutionResult.FdmsResolved -> result.taxRate
            is ResolutionResult.NotConfigured -> DEFAULT_VAT_RATE
        }
    }

    /**
     * Match a product's tax code to an FDMS-backed tax rate entry.
     */
    suspend fun matchProductTax(productTaxCode: String?): TaxRateInfo {
        // A null, empty or blank product code falls back to "A", the same code the default entry
        // in getAvailableTaxRates uses.
        val taxCode = productTaxCode?.takeIf { it.isNotBlank() } ?: "A"

        val result = resolveByTaxCode(taxCode)
        // isDefault is true only on the fallback path. A not-configured result keeps the requested
        // code but takes DEFAULT_VAT_RATE and the name "VAT".
        return when (result) {
            is ResolutionResult.FdmsResolved -> TaxRateInfo(
                taxCode = result.taxCode,
                taxRate = result.taxRate,
                taxName = result.taxName,
                isDefault = false,
                source = TaxSource.FDMS
            )
            is ResolutionResult.NotConfigured -> TaxRateInfo(
                taxCode = taxCode,
                taxRate = DEFAULT_VAT_RATE,
                taxName = "VAT",
                isDefault = true,
                source = TaxSource.DEFAULT
            )
        }
    }
}
